/*
 * Runnable that copies a status reported by the VPN service into AppState, clears the
 * pending-connect flags when the state is CONNECTED or isOMode is false, refreshes the main
 * screen's buttons and, in those two cases only, starts the ad wait loop.
 */
package tasks;

import bbv.avdev.bbvpn.BBVActivity;

import state.AppState;
import state.VpnStateListener;

/**
 * Applies a state reported by the VPN service, on the UI thread.
 */
public final class StateUpdateTask implements Runnable {
    public final BBVActivity activity;
    public final int state;
    public final int kind;

    public StateUpdateTask(BBVActivity activity, int state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        AppState.vpnStatus = this.state;
        // A connect that has succeeded or ended is no longer pending, so its time-out does nothing.
        boolean ended = this.state == VpnStateListener.CONNECTED || !BBVActivity.isOMode();
        if (ended) {
            AppState.connecting = false;
            AppState.connectStartTime = 0L;
        }
        this.activity.updateButtons();
        // The ad wait loop shows what is owed and then ends the busy layout that connect and
        // disconnect put up.
        if (ended) {
            this.activity.closeServiceWithDelay(false);
        }
    }
}
