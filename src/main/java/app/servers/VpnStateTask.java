/*
 * Runnable that takes one of three follow-up actions on BBVActivity, chosen by kind. Kind 0 resets
 * activityState and pingRunning and opens the server list. Kind 1 opens the list only if
 * activityState is still 3. Any other kind zeroes adCounterNeeded, closes the service with a delay
 * and shows a long toast about an always-on VPN blocking connections.
 */
package app.servers;

import android.widget.Toast;

import bbv.avdev.bbvpn.BBVActivity;

import state.AppState;

public final class VpnStateTask implements Runnable {
    public final BBVActivity activity;
    public final int kind;

    public VpnStateTask(BBVActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                activity.activityState = 0;
                AppState.pingRunning = false;
                activity.openServerList();
                break;
            case 1:
                // The check turns a late run into a no-op if activityState has moved off 3 in the
                // meantime.
                if (activity.activityState == 3) {
                    activity.activityState = 0;
                    activity.openServerList();
                }
                break;
            default:
                activity.adCounterNeeded = 0;
                activity.closeServiceWithDelay(true);
                Toast.makeText(activity.getApplicationContext(), "Failed: Another VPN is set to 'Always-on' with 'Block connections'", Toast.LENGTH_LONG).show();
                break;
        }
    }
 }
