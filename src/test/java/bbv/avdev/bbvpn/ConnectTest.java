/*
 * Robolectric tests that drive the main screen's connect flow: no server chosen, a failing config,
 * a real OpenVPNService tunnel to a local TCP socket that comes up and is then disconnected, a
 * remote that refuses connections, and DelayedTask's time-out. Status changes are awaited by
 * idling the main looper until AppState.vpnStatus reaches the expected value.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.servers.DelayedTask;

import bbv.avdev.bbvpn.core.OpenVPNService;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import registry.ServiceRegistry;

import state.AppState;

import v4.VpnStarter;

/** Connect, disconnect and the connect time-out. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private BBVActivity activity;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        Fixtures.localServers();
        this.activity = Fixtures.startMain();
    }

    @Test
    public void noServerOpensServerList() {
        AppState.currentServer = null;
        // checkedPerformClick also fails the test if the button is not shown or not enabled.
        shadowOf(activity.connectButton).checkedPerformClick();
        assertEquals(activity.getString(R.string.no_server_chosen), ShadowToast.getTextOfLatestToast());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServersActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void hiddenConfigEndsInConfigError() throws Exception {
        // Starting from an empty set shows the connect attempt itself adds the fixed excluded
        // package.
        AppState.excludedApps = new HashSet<>();
        shadowOf(activity.connectButton).checkedPerformClick();
        Start.settle(8000);
        assertEquals("Config Error", ShadowToast.getTextOfLatestToast());
        assertTrue(AppState.excludedApps.contains("com.utorrent.client"));
        assertFalse(AppState.connecting);
        assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
    }

    @Test
    public void tunnelComesUpAndDisconnectStopsIt() throws Exception {
        // Port 0 takes a free port on loopback; the socket listens so the tunnel's TCP connect has
        // a peer, and it is closed when the test ends.
        try (ServerSocket remote = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ServiceController<OpenVPNService> service = startTunnel(remote.getLocalPort(), 2);
            Start.settle(2000);
            assertEquals(View.VISIBLE, activity.disconnectButton.getVisibility());
            assertNotEquals(View.VISIBLE, activity.connectButton.getVisibility());
            // While the tunnel is up the server choice and the apps menu are locked, and the
            // registry holds the same server object.
            assertFalse(activity.selectServerButton.isEnabled());
            assertFalse(activity.menu.findItem(R.id.menu_apps).isEnabled());
            assertSame(AppState.currentServer, ServiceRegistry.state.currentServer);

            int shown = InterstitialAd.shownCount;
            shadowOf(activity.disconnectButton).checkedPerformClick();
            Intent stop = nextService();
            assertEquals("bbv.avdev.bbvpn.DISCONNECT_VPN", stop.getAction());
            // Robolectric does not deliver started services by itself, so the disconnect intent is
            // fed to the running service as start id 2.
            service.withIntent(stop).startCommand(0, 2);
            awaitStatus(6);
            Start.settle(3000);
            assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
            assertTrue(activity.selectServerButton.isEnabled());
            assertNull(ServiceRegistry.state);
            // A free user's disconnect owes an ad.
            assertTrue(InterstitialAd.shownCount > shown);
        }
    }

    @Test
    public void unansweredRemoteEndsIdle() throws Exception {
        int port;
        // The socket is closed before use, so its port most likely has no listener and the connect
        // is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        startTunnel(port, 8);
        Start.settle(1000);
        assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
        assertNull(ServiceRegistry.state);
    }

    @Test
    public void timeOutEndsOnlyThePendingAttempt() {
        AppState.connecting = true;
        AppState.connectStartTime = 1000L;
        activity.adCounterNeeded = 2;
        // 999 differs from connectStartTime 1000, so this time-out belongs to an older attempt and
        // changes nothing.
        new DelayedTask(activity, 999L, 0).run();
        assertTrue(AppState.connecting);
        assertEquals(1000L, AppState.connectStartTime);
        assertEquals(0, ShadowToast.shownToastCount());

        // Matching start time: the attempt ends, owed ads are dropped, a toast is shown and a
        // disconnect is sent to the service.
        new DelayedTask(activity, 1000L, 0).run();
        assertFalse(AppState.connecting);
        assertEquals(0L, AppState.connectStartTime);
        assertEquals(0, activity.adCounterNeeded);
        assertEquals(activity.getString(R.string.connect_timed_out), ShadowToast.getTextOfLatestToast());
        assertEquals("bbv.avdev.bbvpn.DISCONNECT_VPN", nextService().getAction());
    }

    /** What connectVpn does past its hidden config: listener registered, tunnel started. */
    private ServiceController<OpenVPNService> startTunnel(int port, int expected) throws Exception {
        // A null prepare result means consent is already given, so VpnStarter starts the service
        // instead of a dialog.
        ShadowVpnService.setPrepareResult(null);
        AppState.stateListeners.add(activity);
        assertTrue(VpnStarter.start(activity, "proto tcp\nremote 127.0.0.1 " + port + "\n", AppState.currentServer));
        ServiceController<OpenVPNService> service =
                Robolectric.buildService(OpenVPNService.class, nextService()).create().startCommand(0, 1);
        awaitStatus(expected);
        return service;
    }

    private static Intent nextService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OpenVPNService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void awaitStatus(int status) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; each round runs what has been posted to
        // the main looper.
        for (int i = 0; i < 200 && AppState.vpnStatus != status; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(status, AppState.vpnStatus);
    }
}
