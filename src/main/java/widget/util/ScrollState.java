/*
 * Public fields hold one scroll's timing; computeScroll turns a timestamp into a ramp factor,
 * bounding each fraction with EdgeAutoScroller.clamp.
 */
package widget.util;

// The timing of one auto-scroll. From startTime its speed ramps up over accelerationDuration ms;
// once the touch ends (lastTime, -1 until then) it ramps down over elapsed ms from the value it
// had then (velocity). x and y are the speeds aimed at, in pixels per ms; deltaTime is when the
// list was last moved.
public final class ScrollState {

	public long startTime;

	public long lastTime;

	public long deltaTime;

	public int elapsed;

	public int maxDuration;

	public int accelerationDuration;

	public float velocity;

	public float x;

	public float y;

	// The ramp at time now: 0 to 0.5 while it speeds up, then from 1 - velocity to 1 as it slows.
	public final float computeScroll(long now) {
		if (now < startTime)
			return 0.0F;
		// Example: accelerationDuration 500, now 250 ms past startTime: clamp(0.5) * 0.5 = 0.25.
		if (lastTime < 0L || now < lastTime)
			return EdgeAutoScroller.clamp((now - startTime) / (float) accelerationDuration, 0.0F, 1.0F) * 0.5F;
		// Example: velocity 0.4, elapsed 200, now 100 ms past lastTime: 0.6 + 0.4 * 0.5 = 0.8.
		return (1.0F - velocity) + velocity * EdgeAutoScroller.clamp((now - lastTime) / (float) elapsed, 0.0F, 1.0F);
	}

}
