/*
 * ConnectivityManager calls these methods off the main thread, hence runOnUiThread; each event
 * posts its own ActivityTask, kind 9 when a network comes and 10 when one goes, so quick changes
 * queue several tasks.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.servers.ActivityTask;

import bbv.avdev.bbvpn.BBVActivity;

/**
 * Registered by the main screen while it exists: a network that comes or goes restarts its wait
 * loop on the UI thread.
 */
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final BBVActivity activity;
    public final int kind;

    public VpnNetworkCallback(BBVActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        this.activity.runOnUiThread(new ActivityTask(this.activity, 9));
    }

    @Override
    public final void onLost(Network network) {
        this.activity.runOnUiThread(new ActivityTask(this.activity, 10));
    }
}
