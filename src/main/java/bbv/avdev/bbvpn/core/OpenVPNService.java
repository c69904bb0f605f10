/*
 * Calls are serialized on the service's own lock: onStartCommand, onEngineState and onDestroy are
 * synchronized, and only they call stopVpn. The engine field names the one live engine, and
 * stopVpn drops it, so a late callback from a replaced or stopped engine fails the identity check.
 * ServiceRegistry.state follows the tunnel: it is set at each start and cleared by every stop.
 */
package bbv.avdev.bbvpn.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import app.servers.ServerList;

import de.blinkt.openvpn.core.OpenVpnEngine;

import java.io.IOException;
import java.net.InetAddress;

import registry.ServiceRegistry;

import state.AppState;
import state.VpnStateListener;

import ui.VpnServiceState;

/**
 * The app's VpnService. A start with a config hands it to the OpenVPN engine on a worker thread
 * and, once the engine has connected, builds the tunnel with the excluded apps kept out. Each
 * state goes to every listener in AppState.stateListeners.
 */
public class OpenVPNService extends VpnService implements OpenVpnEngine.StateCallback {
    public static final String DISCONNECT_VPN = "bbv.avdev.bbvpn.DISCONNECT_VPN";
    public static final String EXTRA_CONFIG = "bbv.avdev.bbvpn.CONFIG";
    public static final String EXTRA_SERVER_ID = "bbv.avdev.bbvpn.SERVER_ID";
    public OpenVpnEngine engine;
    public ParcelFileDescriptor tunnel;

    /** May be called from any thread. */
    public static void report(int state) {
        // Listeners are copied under the lock and called outside it, so a listener that adds or
        // removes itself while it is being called doesn't disturb the loop.
        Object[] listeners;
        synchronized (AppState.class) {
            listeners = AppState.stateListeners.toArray();
        }
        for (Object listener : listeners) {
            ((VpnStateListener) listener).updateState(state);
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // A disconnect request stops the service and reports STOPPED even when nothing was
        // running.
        if (intent != null && DISCONNECT_VPN.equals(intent.getAction())) {
            this.stopVpn();
            report(VpnStateListener.STOPPED);
            stopSelf();
            return START_NOT_STICKY;
        }
        // A null intent, or one without a config, leaves any running tunnel as it is.
        String config = intent == null ? null : intent.getStringExtra(EXTRA_CONFIG);
        if (config == null) {
            return START_NOT_STICKY;
        }
        // A new start replaces the running tunnel.
        this.stopVpn();
        // This must follow stopVpn, which clears ServiceRegistry.state; a state set before it
        // would be wiped at once.
        ServiceRegistry.state = new VpnServiceState(ServerList.findById(intent.getIntExtra(EXTRA_SERVER_ID, -1)));
        // CONNECTING goes out before the engine thread starts, and onEngineState has to wait for
        // this lock, so listeners never see CONNECTED or FAILED ahead of it.
        report(VpnStateListener.CONNECTING);
        this.engine = new OpenVpnEngine(config, this);
        new Thread(this.engine, "OpenVPN").start();
        return START_NOT_STICKY;
    }

    /** Called on the engine's thread; an engine that was replaced or stopped is ignored. */
    @Override
    public synchronized void onEngineState(OpenVpnEngine source, boolean connected) {
        if (source != this.engine) {
            return;
        }
        // A connected engine whose tunnel can't be built takes the same failure path as an engine
        // that failed to connect, and ends in FAILED.
        if (connected && this.establishTunnel()) {
            report(VpnStateListener.CONNECTED);
            return;
        }
        this.stopVpn();
        report(VpnStateListener.FAILED);
        stopSelf();
    }

    /** establish() gives null where the system refuses the tunnel; only an error fails it. */
    public boolean establishTunnel() {
        Builder builder = new Builder();
        try {
            builder.addAddress(InetAddress.getByAddress(new byte[] {10, 8, 0, 2}), 24);
            // A route with prefix length 0 matches every IPv4 destination, so apps that aren't
            // kept out send all their IPv4 traffic into the tunnel.
            builder.addRoute(InetAddress.getByAddress(new byte[4]), 0);
            for (String packageName : AppState.excludedApps) {
                try {
                    builder.addDisallowedApplication(packageName);
                } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                    // not installed, or the system can't look it up: nothing to keep out
                }
            }
            // Excluded apps have to be added before establish, which builds the tunnel from the
            // builder as it stands at that moment.
            this.tunnel = builder.establish();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void stopVpn() {
        // The engine is stopped before its tunnel is closed, and both fields are nulled, so a
        // second stop does nothing.
        if (this.engine != null) {
            this.engine.stop();
            this.engine = null;
        }
        if (this.tunnel != null) {
            try {
                this.tunnel.close();
            } catch (IOException ignored) {
            }
            this.tunnel = null;
        }
        ServiceRegistry.state = null;
    }

    @Override
    public synchronized void onDestroy() {
        this.stopVpn();
        super.onDestroy();
    }
}
