package app.servers;

import android.widget.Toast;

import bbv.avdev.bbvpn.BBVActivity;

import state.AppState;

/** @noinspection ClassCanBeRecord*/
public final class DelayedTask implements Runnable {
    /**
     * Kinds 0, 1 and 2 take a BBVActivity target; any other kind does nothing.
     */
    public final Object target;
    public final long generation;
    public final int kind;

    public DelayedTask(Object target, long generation, int kind) {
        this.kind = kind;
        this.target = target;
        this.generation = generation;
    }

    /** The ad wait loop's next step: kind 1 or, when forced, 2 calls waitForAds(attempt, force). */
    public DelayedTask(BBVActivity activity, boolean force, int attempt) {
        this(activity, attempt, force ? 2 : 1);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BBVActivity main = (BBVActivity) target;
                // Only the connection attempt that is still pending is handled
                if (generation != 0L && AppState.connecting && AppState.connectStartTime == generation) {
                    // Zeroing the generation makes a repeat task for the same attempt do nothing;
                    // generation 0 never passes the check.
                    AppState.connectStartTime = 0L;
                    main.userAction = 3;
                    main.adCounterNeeded = 0;
                    main.retryExecute();
                    Toast.makeText(main.getApplicationContext(), main.getString(2131886169), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
            case 2:
                ((BBVActivity) target).waitForAds((int) generation, kind == 2);
                break;
            default:
                break;
        }
    }
}
