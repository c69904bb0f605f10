/*
 * Turns a touch near a list edge into a scroll velocity. onTouch converts the touch position into
 * X and Y speeds through computeVelocity, stores them in the shared ScrollState, and starts a
 * ScrollRunnable when the list can still move that way. The first start in a gesture waits for the
 * tap timeout, later starts run at once, and up or cancel events go through scrollStep. Touches
 * are never consumed, so the list still gets every event.
 */
package widget.util;


import tasks.ScrollRunnable;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;


import views.ScrollableListView;

// Scrolls the list while a touch stays close to one of its edges.
public final class EdgeAutoScroller implements View.OnTouchListener {

	public static final int tapTimeout = ViewConfiguration.getTapTimeout();

	public final AccelerateInterpolator interpolator;

	public boolean started;

	public boolean touching;

	public boolean scrolling;

	public boolean enabled;

	public boolean paused;

	public final ScrollState state;

	public final ScrollableListView listView;

	public final ScrollableListView scrollView;

	/**
	 * Per-axis tuning arrays use index 0 for X and 1 for Y, and all are filled in the constructor.
	 */
	public final float[] edgeRatio;

	public final float[] maxRange;

	public final float[] accelerationRate;

	public final float[] minVelocity;

	public final float[] maxVelocity;

	/**
	 * The constructor sets mode 1; computeEdgeDistance handles modes 0, 1 and 2.
	 */
	public final int scrollMode;
	public final int delayMs;

	public ScrollRunnable scrollRunnable;

	public static float clamp(float value, float min,
			float max) {
		if (value > max)
			return max;
		if (value < min)
			return min;
		return value;
	}

	/**
	 * Example at density 1: a width of 500 gives an edge range of 0.2*500=100. A touch at x=20
	 * scores 1-20/100=0.8 at the start edge and 0 at the far edge, so remaining is -0.8. The
	 * default AccelerateInterpolator squares 0.8 to 0.64, giving a factor of -0.64. With a list
	 * width of 500, the speed is -0.64*0.001*500=-0.32, which lies inside 0.315..1.575, so -0.32
	 * is returned.
	 */
	public final float computeVelocity(int index, float pos1, float dim1, float dim2) {
		float rangeClamped = clamp(edgeRatio[index] * dim1, 0.0F,
				maxRange[index]);

		float edgeDistance = computeEdgeDistance(pos1, rangeClamped);
		float remainingDist = computeEdgeDistance(dim1 - pos1, rangeClamped)
				- edgeDistance;

		float factor;
		if (remainingDist < 0.0F) {
			factor = -interpolator.getInterpolation(-remainingDist);
			factor = clamp(factor, -1.0f, 1.0f);
		} else if (remainingDist > 0.0F) {
			factor = interpolator.getInterpolation(remainingDist);
			factor = clamp(factor, -1.0f, 1.0f);
		} else {
			factor = 0.0F;
		}

		if (factor == 0.0F) {
			return 0.0F;
		}

		float accel = accelerationRate[index];
		float minV = minVelocity[index];
		float maxV = maxVelocity[index];
		float scaledVelocity = factor * (accel * dim2);

		// The magnitude is clamped and the sign restored, so any nonzero factor moves at least
		// minV in its direction.
		return (factor > 0.0F) ? clamp(scaledVelocity, minV, maxV)
				: -clamp(-scaledVelocity, minV, maxV);
	}

	/**
	 * Scores how deep current lies inside the edge range. Modes 0 and 1 give 1-current/range
	 * inside it, and mode 1 also counts a negative position as 1 while scrolling. Mode 2 scores
	 * only negative positions, as current/-range. A zero range always gives 0.
	 */
	public final float computeEdgeDistance(float current, float range) {
		if (range != 0.0F) {
			int i = scrollMode;
			if ((i != 0) && (i != 1)) {
				if (i == 2) {
					if (current < 0.0F)
						return current / -range;
				}
			} else if (current < range) {
				if (current >= 0.0F)
					return 1.0F - current / range;
				if (scrolling && (i == 1))
					return 1.0F;
			}
		}
		return 0;

	}

	public final void scrollStep() {
		// While paused, which onTouch sets on every start, the step only clears scrolling so the
		// next touch may start again.
		if (paused) {
			scrolling = false;
			return;
		} else {
			long now = AnimationUtils.currentAnimationTimeMillis();
			int sinceStart = (int) (now - state.startTime);

			int duration = state.maxDuration;

			int elapsed;
			// Elapsed time is clamped to 0..maxDuration, so 700 ms with maxDuration 500 stores
			// 500, and a negative gap stores 0.
			if (sinceStart > duration) {
				elapsed = duration;
			} else {
				if (sinceStart >= 0)
					elapsed = sinceStart;
				else
					elapsed = 0;
			}

			state.elapsed = elapsed;
			ScrollState current = this.state;
			current.velocity = current.computeScroll(now);
			state.lastTime = now;
			return;
		}
	}

	public final boolean canScrollInDirection() {
		ScrollState current = this.state;
		float velocityY = current.y;
		// Direction is the sign of the Y speed; a speed of 0 gives 0/0, which casts to 0, so no
		// scroll is reported.
		int direction = (int) (velocityY / Math.abs(velocityY));
		float velocityX = current.x;
		Math.abs(velocityX);

		if (direction != 0) {
			ScrollableListView target = scrollView;

			int count = target.getCount();

			if (count != 0) {
				int childCount = target.getChildCount();
				int firstVisiblePosition = target.getFirstVisiblePosition();
				// Scrolling down needs items after the visible ones or a last child below the
				// bottom; scrolling up needs items before the first visible one or a first child
				// above the top.
				if (direction > 0) {
					if (firstVisiblePosition + childCount < count
							|| target.getChildAt(childCount - 1).getBottom() > target
									.getHeight())
						return true;
				} else if (direction < 0 && (firstVisiblePosition > 0 || target.getChildAt(0).getTop() < 0)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (!enabled)
			return false;
		else {
			int i = event.getActionMasked();
			// Masked actions: 0 (down) resets the gesture, 1 (up) and 3 (cancel) run scrollStep,
			// and 2 (move) recomputes the speeds; all other actions are ignored.
			if (i != 0) {
				if (i == 1) {
					scrollStep();
					return false;
				}
				if (i != 2) {
					if (i != 3)
						return false;
					scrollStep();
					return false;
				}
			} else {
				touching = true;
				started = false;
			}
			float pos1 = event.getX();
			float dim1 = view.getWidth();
			View target = listView;
			float velocityX = computeVelocity(0, pos1, dim1, target.getWidth());
			float velocityY = computeVelocity(1, event.getY(), view.getHeight(), target.getHeight());
			state.x = velocityX;
			state.y = velocityY;
			if (!scrolling && canScrollInDirection()) {
				if (scrollRunnable == null)
					scrollRunnable = new ScrollRunnable(this, 2);

				scrolling = true;
				paused = true;
				// Only the first start after a down waits delayMs; later starts in the same
				// gesture run at once.
				if (!started && delayMs > 0) {
					target.postOnAnimationDelayed(scrollRunnable, delayMs);
				} else {
					scrollRunnable.run();
				}
				started = true;
			}

			return false;
		}
	}

	public EdgeAutoScroller(ScrollableListView scrolledView) {
		ScrollState newState = new ScrollState();
		newState.startTime = Long.MIN_VALUE;
		newState.lastTime = -1L;
		newState.deltaTime = 0L;
		state = newState;
		interpolator = new AccelerateInterpolator();
		float[] fArr = new float[2];
		fArr[0] = 0.0F;
		fArr[1] = 0.0F;
		this.edgeRatio = fArr;
		float[] fArr1 = new float[2];
		fArr1[0] = Float.MAX_VALUE;
		fArr1[1] = Float.MAX_VALUE;
		this.maxRange = fArr1;
		float[] fArr2 = new float[2];
		fArr2[0] = 0.0F;
		fArr2[1] = 0.0F;
		this.accelerationRate = fArr2;
		float[] fArr3 = new float[2];
		fArr3[0] = 0.0F;
		fArr3[1] = 0.0F;
		this.minVelocity = fArr3;
		float[] fArr4 = new float[2];
		fArr4[0] = Float.MAX_VALUE;
		fArr4[1] = Float.MAX_VALUE;
		this.maxVelocity = fArr4;
		this.listView = scrolledView;
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		float density = metrics.density;

		// Speed limits scale with density, are rounded to whole pixels and are divided by 1000; at
		// density 2 the max is 3150/1000=3.15 and the min is 630/1000=0.63.
		int dens = (int) (1575.0F * density + 0.5F);
		int density2 = (int) (315.0F * density + 0.5F);
		float fVel = dens / 1000.0F;
		float fMV = density2 / 1000.0F;

		maxVelocity[0] = fVel;
		maxVelocity[1] = fVel;
		minVelocity[0] = fMV;
		minVelocity[1] = fMV;

		scrollMode = 1;
		maxRange[0] = Float.MAX_VALUE;
		maxRange[1] = Float.MAX_VALUE;
		edgeRatio[0] = 0.2F;
		edgeRatio[1] = 0.2F;
		accelerationRate[0] = 0.001F;
		accelerationRate[1] = 0.001F;
		this.delayMs = tapTimeout;
		this.state.accelerationDuration = 500;
		this.state.maxDuration = 500;
		scrollView = scrolledView;
	}

}
