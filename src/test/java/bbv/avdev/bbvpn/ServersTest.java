/*
 * Robolectric tests of ServersActivity and the rules it applies to ServerList.servers: grouping by
 * country, the group and row selected for the current server, the ping icon for each ping and when
 * a best-server row appears. They also cover the main screen's ping round and how it handles the
 * server picked. open() starts the screen with an isSubscribed extra. pick() expands a group,
 * clicks the row whose view id is the server id and returns the result intent, which is passed to
 * main.onActivityResult. The tests assume the local list from setUp: indexes 0 and 1 in Albania
 * and index 2 in Santiago, Chile.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.servers.ServerList;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import model.VpnServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import state.AppState;

/** The server list and the rules it rests on: grouping, best-server row, ping levels. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.localServers();
    }

    private static ServersActivity open(boolean subscribed) {
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class,
                new Intent().putExtra("isSubscribed", subscribed)).setup().get();
        // Idling after setup runs whatever the screen posted while it was created, before the
        // caller inspects it.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Clicks a server's row (its group expanded first) and returns what the screen hands back. */
    private static Intent pick(ServersActivity a, int group, int serverId) {
        a.serverList.expandGroup(group);
        ShadowLooper.idleMainLooper();
        // Rows are found by view id, so serverId is the server's id, not its position in the
        // group.
        a.serverList.findViewById(serverId).performClick();
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultIntent();
    }

    private static VpnServer server(int i) {
        return (VpnServer) ServerList.servers.get(i);
    }

    @Test
    public void pingRoundThenPickedServerShownAndSaved() throws Exception {
        BBVActivity main = Fixtures.startMain();
        for (int i = 0; i < 3; i++) {
            // Pings are preset to 1 so that the value 10000 asserted below can only come from the
            // round that the button starts.
            server(i).ping = 1f;
        }
        main.findViewById(R.id.button_select_server).performClick();
        Intent started = null;
        // Polls up to 300 times at 20 ms (about 6 s) for the servers screen to start once the ping
        // round is over.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(main).getNextStartedActivity();
        }
        // Nothing listens on 127.0.0.1:443: each server of the round counts as unreachable.
        for (int i = 0; i < 3; i++) {
            assertEquals(10000f, server(i).ping, 0f);
        }
        assertTrue(AppState.pingCheckDone);
        assertEquals(ServersActivity.class.getName(), started.getComponent().getClassName());
        // The default of true passed to getBooleanExtra means this only passes if the main screen
        // actually sent false for a free user.
        assertFalse(started.getBooleanExtra("isSubscribed", true));

        // Group 1 is Chile, and id 2 is its Santiago server.
        Intent result = pick(Robolectric.buildActivity(ServersActivity.class, started).setup().get(), 1, 2);
        assertEquals("SERVERS", result.getStringExtra("RESULT"));
        main.onActivityResult(1, -1, result);
        // assertSame: the current server must be the list's own object, not a copy.
        assertSame(server(2), AppState.currentServer);
        assertEquals("Santiago\nChile", main.serverLabel.getText().toString());
        // The pick is persisted as the server id under bbvpn_current_server_id.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences(AppState.prefsName, 0)
                .getInt("bbvpn_current_server_id", -1));

        // A subscribers-only server sends a free user to the subscription screen.
        result = pick(open(false), 0, 1);
        // Server id 1 in the first group gives START-SUBSCRIPTION to a free user, which the main
        // screen answers by starting the subscription screen.
        assertEquals("START-SUBSCRIPTION", result.getStringExtra("RESULT"));
        main.onActivityResult(1, -1, result);
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countriesGroupedCurrentExpandedAndScrolledTo() {
        // Index 2 is replaced by a server built with flag_chile so that the Chile group icon can
        // be traced to it.
        ServerList.servers.set(2, new VpnServer(2, "Chile", "test-2", R.drawable.flag_chile, null, "p1",
                "Santiago", 0, "127.0.0.1", "443", "443", "udp"));
        // The current server as restored: its country an equal, not the same, string.
        AppState.currentServer = Fixtures.server(1, new String("Albania"), "Durres", 2);
        ServersActivity a = open(false);
        assertEquals(Arrays.asList("Albania", "Chile"), a.groupNames);
        assertEquals(R.drawable.flag_albania, a.groupIcons.get("Albania"));
        assertEquals(R.drawable.flag_chile, a.groupIcons.get("Chile"));
        assertEquals(ServerList.servers.subList(0, 2), a.groupChildren.get("Albania"));
        assertEquals(ServerList.servers.subList(2, 3), a.groupChildren.get("Chile"));
        assertTrue(a.serverList.isGroupExpanded(0));
        assertFalse(a.serverList.isGroupExpanded(1));
        // 1-based: the first country, its second server.
        assertEquals(0, a.selectedGroup);
        assertEquals(2, a.selectedChild);
        // Idling 300 ms lets the delayed selection run; selected id 1 is the restored current
        // server.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1L, a.serverList.getSelectedId());
        // Without a ping check there is no best-server row.
        assertEquals(View.GONE, a.findViewById(R.id.best_server_layout).getVisibility());
    }

    @Test
    public void pingLevelsAndBestServerRow() {
        // Lower pings get higher levels, index by index: 50 gives level 5, 250 gives 4, 700 gives
        // 3, 5000 gives 2 and 10000 (unreachable) gives 1.
        float[] pings = {250f, 50f, 700f, 5000f, 10000f};
        int[] icons = {R.drawable.ping_level_4, R.drawable.ping_level_5, R.drawable.ping_level_3,
                R.drawable.ping_level_2, R.drawable.ping_level_1};
        // Two more Chile servers make five, so that the ping array above covers indexes 0 to 4.
        ServerList.servers.add(Fixtures.server(3, "Chile", "Arica", 1));
        ServerList.servers.add(Fixtures.server(4, "Chile", "Talca", 1));
        for (int i = 0; i < 5; i++) {
            server(i).ping = pings[i];
        }
        // The best-server row is only considered once a ping check is marked done.
        AppState.pingCheckDone = true;
        ServersActivity a = open(false);
        for (int i = 0; i < 5; i++) {
            assertEquals(icons[i], server(i).pingIcon);
        }
        // One slow server of five: measured, and the row offers the lowest ping.
        assertTrue(AppState.pingsMeasured);
        assertEquals(View.VISIBLE, a.findViewById(R.id.best_server_layout).getVisibility());
        assertEquals(50f, ServerList.selected.ping, 0f);
        // The row's clickable view has the best server's id, 1, which is returned as server_id.
        a.findViewById(R.id.best_server_layout).findViewById(1).performClick();
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("server_id", -1));

        // Two slow servers of four are not fewer than half: no row.
        ServerList.servers.remove(4);
        // After index 4 (10000) is removed, the four pings are 250, 50, 10000 and 10000: two slow
        // out of four. pingsMeasured is reset so the assert shows the screen left it false.
        server(2).ping = 10000f;
        server(3).ping = 10000f;
        AppState.pingsMeasured = false;
        assertEquals(View.GONE, open(false).findViewById(R.id.best_server_layout).getVisibility());
        assertFalse(AppState.pingsMeasured);
    }
}
