/*
 * Helpers the tests call before building the activity: reset puts the static state back,
 * localServers fills the server table, startMain builds and settles the main screen.
 */
package bbv.avdev.bbvpn;

import app.servers.ServerList;

import billing.BillingConnection;

import java.util.HashSet;

import model.VpnServer;

import org.robolectric.Robolectric;

import registry.ServiceRegistry;

import state.AppState;

/** Shared test set-up: the app's static state put back, servers of the test's own on this machine. */
final class Fixtures {
    private Fixtures() {
    }

    /** Static state survives between tests in one sandbox: back to a fresh start. */
    static void reset() {
        AppState.currentServer = null;
        // 6 is a status for which isOMode is false, so each test begins idle.
        AppState.vpnStatus = 6;
        AppState.protocol = "udp";
        AppState.connecting = false;
        AppState.connectStartTime = 0L;
        AppState.subscriptionActive = false;
        AppState.subscriptionChecked = false;
        AppState.subscriptionCheckFailed = false;
        AppState.subscriptionPending = false;
        AppState.subscriptionCheckTime = 0L;
        AppState.adShowing = false;
        AppState.pingRunning = false;
        AppState.pingDone = false;
        AppState.pingCheckDone = false;
        AppState.pingsMeasured = false;
        AppState.serverPicked = false;
        AppState.productDetails.clear();
        AppState.stateListeners.clear();
        AppState.excludedApps = new HashSet<>();
        ServerList.servers.clear();
        ServerList.selected = null;
        // Null registry state means the service reports no running server.
        ServiceRegistry.state = null;
        BillingConnection.purchases.clear();
    }

    static VpnServer server(int id, String country, String city, int accessType) {
        // Every test server shares the loopback address and ports, so a lookup by IP finds the
        // first entry on that address.
        return new VpnServer(id, country, "test-" + id, R.drawable.flag_albania, null, "p1", city, accessType, "127.0.0.1",
                "443", "443", "udp");
    }

    /** Fills the server table before its first lookup: one free, one subscribers-only, one never offered. */
    static void localServers() {
        ServerList.servers.add(server(0, "Albania", "Tirana", 1));
        ServerList.servers.add(server(1, "Albania", "Durres", 2));
        ServerList.servers.add(server(2, "Chile", "Santiago", 0));
    }

    /** The main screen after its start-up has finished. */
    static BBVActivity startMain() throws InterruptedException {
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // Tests rely on the start-up's asynchronous work, such as the free server pick, having run
        // before they assert.
        Start.settle(15000);
        return activity;
    }
}
