/*
 * Robolectric tests of the main screen: the busy layout giving way after start-up, title, products
 * and the free server picked, the install date kept from the first start, selectServer's rules for
 * access type, saved IP and running service, the protocol label, isOMode, excluded apps, and the
 * network callback that restores the screen until the activity is destroyed.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Network;
import android.view.View;

import app.servers.ServerList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import model.VpnServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import registry.ServiceRegistry;

import state.AppState;

import ui.VpnServiceState;

/** The main screen's start, network changes and the rules the main screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The same preference file the app reads, opened in private mode, so tests can seed and
     * inspect its values.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(AppState.prefsName, 0);

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.localServers();
    }

    @Test
    public void startUpShowsFreeServerAndProducts() throws Exception {
        // Saved before the activity starts, so the label must read TCP although AppState.protocol
        // was reset to udp.
        prefs.edit().putString("connection_protocol", "tcp").commit();
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        // Right after setup the second layout is up and the first hidden; the settle below swaps
        // them.
        assertEquals(View.VISIBLE, activity.secondLayout.getVisibility());
        assertNotEquals(View.VISIBLE, activity.firstLayout.getVisibility());
        Start.settle(15000);
        assertEquals(View.VISIBLE, activity.firstLayout.getVisibility());
        assertNotEquals(View.VISIBLE, activity.secondLayout.getVisibility());
        // The title is the app name and version through the title_format resource.
        assertEquals(activity.getString(R.string.title_format, activity.getString(R.string.app_name), "5.2.4"),
                activity.getTitle().toString());

        // Both subscription product ids were loaded at start-up.
        assertTrue(AppState.productDetails.keySet().containsAll(Arrays.asList("01bbvpn_m", "01bbvpn_y")));
        assertTrue(AppState.subscriptionChecked && !BBVActivity.isSubscribed() && !activity.hasSubscription);
        // The only free (access type 1) server of the table.
        assertSame(ServerList.findById(0), AppState.currentServer);
        // The label puts the city above the country, with the server's flag as its left drawable.
        assertEquals("Tirana\nAlbania", activity.serverLabel.getText().toString());
        assertNotNull(activity.serverLabel.getCompoundDrawables()[0]);
        assertEquals("TCP", activity.protocolLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
        assertTrue(activity.menu.findItem(R.id.menu_apps).isEnabled()
                && activity.menu.findItem(R.id.menu_settings).isEnabled());

        // The install date is written on the first start only; a second activity leaves it as it
        // was.
        long installed = prefs.getLong("bbvpn_install_date", 0L);
        assertTrue(installed > 0L);
        Robolectric.buildActivity(BBVActivity.class).setup();
        assertEquals(installed, prefs.getLong("bbvpn_install_date", 0L));
    }

    @Test
    public void serverChoiceAndProtocolLabel() throws Exception {
        BBVActivity activity = Fixtures.startMain();
        VpnServer never = Fixtures.server(2, "Chile", "Santiago", 0);
        VpnServer subscribersOnly = Fixtures.server(1, "Albania", "Durres", 2);
        // The table now holds no free server, so a free user has nothing to pick.
        ServerList.servers.clear();
        ServerList.servers.addAll(Arrays.asList(never, subscribersOnly));
        // A free user gets neither type 0 nor type 2, and the saved IP is not used for him.
        assertNotEquals("", prefs.getString("bbvpn_current_server_ip", ""));
        assertNull(pick(activity));
        assertEquals("", activity.protocolLabel.getText().toString());
        // The server that the service runs is taken whatever its type.
        ServiceRegistry.state = new VpnServiceState(never);
        assertSame(never, pick(activity));
        ServiceRegistry.state = null;

        // All three subscription flags are set, so every check of them agrees.
        AppState.subscriptionActive = true;
        AppState.subscriptionChecked = true;
        activity.hasSubscription = true;
        // Without a saved IP the pick comes from access type alone.
        prefs.edit().remove("bbvpn_current_server_ip").commit();
        assertSame(subscribersOnly, pick(activity));
        // Now saved: its IP finds the table's first entry on that address.
        assertSame(never, pick(activity));

        // Idle: the saved protocol; with a tunnel up: the protocol in use.
        prefs.edit().putString("connection_protocol", "tcp").commit();
        AppState.protocol = "udp";
        activity.selectServer();
        // Both labels are the protocol in upper case.
        assertEquals("TCP", activity.protocolLabel.getText().toString());
        AppState.vpnStatus = 2;
        activity.selectServer();
        assertEquals("UDP", activity.protocolLabel.getText().toString());
    }

    private static VpnServer pick(BBVActivity activity) {
        // Cleared first so the result is only what selectServer chose.
        AppState.currentServer = null;
        activity.selectServer();
        return AppState.currentServer;
    }

    @Test
    public void onlyStoppedAndFailedAreIdle() {
        for (int status : new int[] {0, 1, 2, 6, 8}) {
            AppState.vpnStatus = status;
            // Only AppState.vpnStatus is set and no activity is built, so isOMode reads the static
            // status alone.
            assertEquals(status != 6 && status != 8, BBVActivity.isOMode());
        }
    }

    @Test
    public void excludedAppsDropOwnPackageAndAddFixedList() {
        // Built but not set up: getExcludedApps needs no lifecycle step.
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).get();
        // The saved list holds the app's own package, which getExcludedApps must leave out.
        prefs.edit().putStringSet(activity.getString(R.string.pref_excluded_apps),
                new HashSet<>(Arrays.asList("bbv.avdev.bbvpn", "org.example.mail"))).commit();
        Set<String> apps = activity.getExcludedApps();
        assertTrue(apps.containsAll(Arrays.asList("org.example.mail", "com.utorrent.client", "movie.tvshow.details")));
        assertFalse(apps.contains("bbv.avdev.bbvpn"));
    }

    @Test
    public void networkCallbackRestoresScreenUntilDestroyed() throws Exception {
        ActivityController<BBVActivity> controller = Robolectric.buildActivity(BBVActivity.class).setup();
        Start.settle(15000);
        BBVActivity activity = controller.get();
        Set<?> callbacks = shadowOf(activity.connectivityManager).getNetworkCallbacks();
        assertTrue(callbacks.contains(activity.networkCallback));
        Network network = ShadowNetwork.newInstance(1);
        // Round 0 tries onAvailable and round 1 onLost; each begins by calling uiUpdate, which
        // puts the second layout up.
        for (int i = 0; i < 2; i++) {
            activity.uiUpdate();
            assertEquals(View.VISIBLE, activity.secondLayout.getVisibility());
            if (i == 0) {
                activity.networkCallback.onAvailable(network);
            } else {
                activity.networkCallback.onLost(network);
            }
            // Whichever callback fired, settling brings the first layout back.
            Start.settle(8000);
            assertEquals(View.VISIBLE, activity.firstLayout.getVisibility());
            assertNotEquals(View.VISIBLE, activity.secondLayout.getVisibility());
        }
        controller.pause().stop().destroy();
        // Destroying the activity unregisters the callback from the ConnectivityManager.
        assertFalse(shadowOf(activity.connectivityManager).getNetworkCallbacks().contains(activity.networkCallback));
    }
}
