package app.servers;

import android.widget.Toast;

import bbv.avdev.bbvpn.BBVActivity;

import com.ironsource.cb;

import app.state.AppState;

/** @noinspection ClassCanBeRecord*/
public final class DelayedTask implements Runnable {
    /**
     * Kind 0 expects a BBVActivity target; every other kind casts it to cb, so a mismatched pair
     * throws ClassCastException.
     */
    public final Object target;
    public final long generation;
    public final int kind;

    public DelayedTask(Object target, long generation, int kind) {
        this.kind = kind;
        this.target = target;
        this.generation = generation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BBVActivity main = (BBVActivity) target;
                // Only the connection attempt that is still pending is handled
                if (generation != 0L && AppState.connecting && AppState.connectGeneration == generation) {
                    // Zeroing the generation makes a repeat task for the same attempt do nothing;
                    // generation 0 never passes the check.
                    AppState.connectGeneration = 0L;
                    main.connectionState = 3;
                    main.adCountdown = 0;
                    main.updateConnectionState();
                    Toast.makeText(main.getApplicationContext(), main.getString(2131886169), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                cb androidX = (cb) target;
                cb.j(androidX, generation);
                break;
        }
    }
}
