/*
 * One class for three posted jobs, picked by kind: a scroll frame for an EdgeAutoScroller, a
 * two-step app load for AppsSetingsActivity, and, for any other kind, selecting a server row in
 * ServersActivity. target must be of the type its kind casts to.
 */
package tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.animation.AnimationUtils;

import bbv.avdev.bbvpn.AppsSetingsActivity;
import bbv.avdev.bbvpn.ServersActivity;

import java.util.Collections;
import java.util.Vector;

import widget.util.EdgeAutoScroller;
import widget.util.ScrollState;

public final class ScrollRunnable implements Runnable {
    public final Object target;
    public final int kind;
    // kind 3: the apps loaded off the UI thread, handed to the adapter on it
    public Vector apps;

    public ScrollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                scrollStep((EdgeAutoScroller) this.target);
                break;
            case 3:
                AppsSetingsActivity activity = (AppsSetingsActivity) this.target;
                // The same object runs twice: first on a worker with apps null, then on the UI
                // thread with apps filled, so the adapter is touched only on the UI thread.
                if (this.apps == null) {
                    // Off the UI thread: the installed apps other than this one, sorted by label.
                    PackageManager packageManager = activity.adapter.packageManager;
                    Vector loaded = new Vector();
                    for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                        if (!info.packageName.equals(activity.getPackageName())) {
                            loaded.add(info);
                        }
                    }
                    // Sorting by label happens here, off the UI thread, because each label comes
                    // from the PackageManager.
                    Collections.sort(loaded, new ApplicationInfo.DisplayNameComparator(packageManager));
                    this.apps = loaded;
                    activity.runOnUiThread(this);
                } else {
                    activity.adapter.apps.addAll(this.apps);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                // setSelectedChild with true expands the group first, so the selection shows even
                // in a collapsed country.
                ServersActivity servers = (ServersActivity) this.target;
                // selectedChild counts from 1
                servers.serverList.setSelectedChild(servers.selectedGroup, servers.selectedChild - 1, true);
                break;
        }
    }

    // One animation frame of EdgeAutoScroller: onTouch sets scrolling and paused when a touch near
    // an edge starts it, and scrollStep ends it when the touch ends (lastTime set, or scrolling
    // cleared while still paused).
    public final void scrollStep(EdgeAutoScroller scroller) {
        if (!scroller.scrolling) {
            return;
        }
        ScrollState state = scroller.state;
        long now = AnimationUtils.currentAnimationTimeMillis();
        // the first frame after the start begins the ramp-up
        if (scroller.paused) {
            scroller.paused = false;
            // Setting deltaTime to now makes the first frame's elapsed time 0, so that frame
            // scrolls nothing; lastTime -1 marks the touch as still going.
            state.startTime = now;
            state.lastTime = -1L;
            state.deltaTime = now;
        }
        // It stops once the ramp-down after the touch is over, or when the list can't move further.
        if ((state.lastTime > 0L && now > state.lastTime + state.elapsed) || !scroller.canScrollInDirection()) {
            scroller.scrolling = false;
            return;
        }
        float value = state.computeScroll(now);
        // 0 at the ends of the ramp, full speed in its middle
        float scale = 4.0F * value - 4.0F * value * value;
        // For example, a value of 0.25 gives a scale of 1 - 0.25 = 0.75; with 16 ms since the last
        // frame and state.y of 2, the list moves (int) 24.0 = 24 px.
        long sinceLast = now - state.deltaTime;
        state.deltaTime = now;
        scroller.scrollView.scrollListBy((int) (sinceLast * scale * state.y));
        // Each frame posts the next one; the early returns above post nothing, which ends the loop
        // until onTouch starts it again.
        scroller.scrollView.postOnAnimation(this);
    }
}
