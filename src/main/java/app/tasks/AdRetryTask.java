/*
 * Reaches BBVActivity through the AdLoadCallback held in callback.callback, so that field must
 * hold one or the cast throws; kind 8 reloads the primary slot and every other kind, not just 9,
 * reloads the secondary one.
 */
package app.tasks;

import app.servers.AdFullScreenCallback;
import app.servers.AdLoadCallback;

import bbv.avdev.bbvpn.BBVActivity;

/** Reloads an interstitial slot after a failed show: kind 8 the primary, 9 the secondary. */
public final class AdRetryTask implements Runnable {
    public final AdFullScreenCallback callback;
    public final int kind;

    public AdRetryTask(AdFullScreenCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BBVActivity activity = ((AdLoadCallback) this.callback.callback).activity;
        switch (this.kind) {
            case 8:
                activity.loadAdSuperSmartNew();
                break;
            default:
                activity.loadAdSuperSmartSecondNew();
                break;
        }
    }
}
