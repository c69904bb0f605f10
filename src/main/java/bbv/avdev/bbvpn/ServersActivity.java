/*
 * Builds the server picker. When a ping check has finished but pings are not yet marked measured,
 * it grades each server's ping into a signal icon and prepares a best-server entry. It then groups
 * ServerList.servers by country into an expandable list and shows the best server in a header
 * card. The group name list and the icon and child maps are handed to ServerGroupAdapter by
 * reference, so filling them later changes what the adapter shows. A click on a server view
 * returns that view's id as server_id with RESULT_OK, sets AppState.serverPicked and closes the
 * screen.
 */
package bbv.avdev.bbvpn;

import adapters.ServerGroupAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import callbacks.IndexedCallback;

import state.AppState;
import model.VpnServer;

import androidx.core.view.ViewCompat;

import tasks.ScrollRunnable;

import app.servers.ServerList;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.ActionBar;

import androidx.core.view.WindowCompat;

public class ServersActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public ServerGroupAdapter adapter;
    /**
     * Country names in first-seen order; a name's position here is its group index in the
     * expandable list.
     */
    public ArrayList groupNames;
    /**
     * Maps each country to the flag resource of the first server seen for it.
     */
    public HashMap groupIcons;
    /**
     * Maps each country name to the list of its servers.
     */
    public HashMap groupChildren;
    public ArrayList servers;
    public ExpandableListView serverList;
    /**
     * Position (1-based) of the current server among the servers of its country; it stays 0 when
     * the current server is not found.
     */
    public int selectedChild;
    public int selectedGroup;
    /**
     * Count of servers seen so far whose country matches AppState.currentServer's country.
     */
    public int groupMatchCount;

    public ServersActivity() {
        this.groupMatchCount = NONE;
        this.selectedGroup = NONE;
        this.selectedChild = NONE;
    }

    /**
     * The clicked view's id is used as the server id; the best-server card sets its own id to
     * selected.id, so a click on it reports that server in the same way.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("server_id", view.getId());
        intent.putExtra("RESULT", "SERVERS");
        setResult(RESULT_OK, intent);
        AppState.serverPicked = true;
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen, as back does.
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492893);
        EdgeToEdge.enable(this);
        Toolbar toolbar = (Toolbar) findViewById(2131296851);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new IndexedCallback(19));
        // Grading runs only after a ping check is done and while pings are not yet marked
        // measured; once they are marked, later visits skip this block.
        if (AppState.pingCheckDone && !AppState.pingsMeasured) {
            VpnServer vpnServer = null;
            int i = 0;
            int slowCount = 0;
            ArrayList arrayList;
            while (true) {
                arrayList = ServerList.servers;
                if (i >= arrayList.size()) {
                    break;
                }
                // keep the server with the lowest ping
                if (vpnServer == null) {
                    vpnServer = (VpnServer) arrayList.get(i);
                } else if (((VpnServer) arrayList.get(i)).ping < vpnServer.ping) {
                    vpnServer = (VpnServer) arrayList.get(i);
                }
                // lower ping gives a higher signal level
                int level = ((VpnServer) arrayList.get(i)).ping < 10000.0f ? 2 : 1;
                if (((VpnServer) arrayList.get(i)).ping < 1000.0f) {
                    level = 3;
                }
                if (((VpnServer) arrayList.get(i)).ping < 300.0f) {
                    level = 4;
                }
                if (((VpnServer) arrayList.get(i)).ping < 100.0f) {
                    level = 5;
                }
                if (((VpnServer) arrayList.get(i)).ping >= 10000.0f) {
                    level = 1;
                }
                // Each level maps to its own drawable; level starts at 1 or 2 and only rises to 5,
                // so no other case can occur.
                switch (level) {
                    case 1:
                        ((VpnServer) arrayList.get(i)).pingIcon = 2131231107;
                        break;
                    case 2:
                        ((VpnServer) arrayList.get(i)).pingIcon = 2131231108;
                        break;
                    case 3:
                        ((VpnServer) arrayList.get(i)).pingIcon = 2131231109;
                        break;
                    case 4:
                        ((VpnServer) arrayList.get(i)).pingIcon = 2131231110;
                        break;
                    case 5:
                        ((VpnServer) arrayList.get(i)).pingIcon = 2131231111;
                        break;
                }
                // Pings of 10000 or more count as slow for the check after the loop.
                if (((VpnServer) arrayList.get(i)).ping >= 10000.0f) {
                    slowCount++;
                }
                // The best entry is rebuilt on each pass from the lowest ping found so far, so
                // after the loop it reflects the fastest server overall. It copies that server's
                // id, ping and icon; its other fields come from two string resources and a fixed
                // drawable. With an empty list, ServerList.selected is left unchanged.
                if (vpnServer != null) {
                    int bestId = vpnServer.id;
                    ServerList.selected = new VpnServer(bestId, getString(2131886124), "", 2131230955, "", "", getString(2131886328), 1, "", "", "", "");
                    ServerList.selected.ping = vpnServer.ping;
                    ServerList.selected.pingIcon = vpnServer.pingIcon;
                }
                i++;
            }
            // Pings count as measured only if fewer than half are slow: 3 slow of 7 gives 6 < 7
            // and passes, while 4 of 7 gives 8 and fails, so grading runs again next time. An
            // empty list gives 0 < 0 and fails.
            if (slowCount * 2 < arrayList.size()) {
                AppState.pingsMeasured = true;
            }
        }
        this.serverList = (ExpandableListView) findViewById(2131296269);
        this.groupNames = new ArrayList();
        this.groupIcons = new HashMap();
        this.groupChildren = new HashMap();
        ArrayList names = this.groupNames;
        HashMap icons = this.groupIcons;
        HashMap children = this.groupChildren;
        // The adapter gets the three collections themselves, so the loop below fills what it
        // displays without assigning anything new.
        ServerGroupAdapter groupAdapter = new ServerGroupAdapter();
        groupAdapter.context = this;
        groupAdapter.groups = names;
        groupAdapter.groupIcons = icons;
        groupAdapter.groupChildren = children;
        groupAdapter.clickListener = this;
        this.adapter = groupAdapter;
        this.serverList.setAdapter(groupAdapter);
        this.adapter.notifyDataSetChanged();
        // Container for the best-server card; it is hidden unless pings are measured and a best
        // entry exists.
        LinearLayout linearLayout = (LinearLayout) findViewById(2131296268);
        this.servers = ServerList.servers;
        ArrayList groupServers = new ArrayList();
        String str = "";
        int index = 0;
        // servers of one group follow each other in the list
        while (index < this.servers.size()) {
            VpnServer server = (VpnServer) this.servers.get(index);
            ArrayList knownGroups = this.groupNames;
            String group = server.country;
            // A new country closes the previous group by storing its list under the previous name
            // (str), then starts a fresh list and records the new country's name and flag.
            if (!knownGroups.contains(group)) {
                if (groupServers.size() > 0) {
                    this.groupChildren.put(str, groupServers);
                }
                groupServers = new ArrayList();
                this.groupNames.add(group);
                this.groupIcons.put(group, Integer.valueOf(server.flagResId));
            }
            groupServers.add(server);
            VpnServer current = AppState.currentServer;
            // Example: if the current server is the third server of its country, groupMatchCount
            // reaches 3 there and selectedChild becomes 3.
            if (current != null && group.equals(current.country)) {
                int count = this.groupMatchCount + 1;
                this.groupMatchCount = count;
                if (server.id == current.id) {
                    this.selectedChild = count;
                }
            }
            index++;
            str = group;
        }
        // Stores the last group, which no new country follows to close; with an empty server list
        // this puts an empty list under the empty string.
        this.groupChildren.put(str, groupServers);
        VpnServer currentServer = AppState.currentServer;
        // Expands the current server's group and keeps its index for the scroll check at the end.
        if (currentServer != null && this.groupNames.contains(currentServer.country)) {
            int indexOf = this.groupNames.indexOf(AppState.currentServer.country);
            this.serverList.expandGroup(indexOf);
            this.selectedGroup = indexOf;
        }
        VpnServer selected = ServerList.selected;
        if (!AppState.pingsMeasured || selected == null) {
            linearLayout.setVisibility(8);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(2131296755);
            ((ImageView) relativeLayout.findViewById(R.id.best_server_flag)).setImageDrawable(getResources().getDrawable(selected.flagResId));
            ((TextView) relativeLayout.findViewById(R.id.best_server_title)).setText(selected.country);
            TextView textView = (TextView) relativeLayout.findViewById(2131296759);
            textView.setText(selected.name);
            textView.setTextColor(getResources().getColor(2131099706));
            VpnServer active = AppState.currentServer;
            // One background marks the card when the best server is the one currently in use, and
            // another marks it otherwise.
            if (active == null || selected.id != active.id) {
                relativeLayout.setBackground(getResources().getDrawable(2131231096));
            } else {
                relativeLayout.setBackground(getResources().getDrawable(2131231098));
            }
            // The id and tag carry the best server's id, so onClick reports it like any list row.
            relativeLayout.setId(selected.id);
            relativeLayout.setTag(Integer.valueOf(selected.id));
            relativeLayout.setOnClickListener(this);
            ImageView imageView = (ImageView) relativeLayout.findViewById(2131296543);
            if (AppState.pingsMeasured) {
                imageView.setVisibility(0);
                imageView.setImageDrawable(getResources().getDrawable(selected.pingIcon));
            } else {
                imageView.setVisibility(4);
            }
            linearLayout.setVisibility(0);
        }
        // The sum is above 0 only when the current server's group is not the first or it was found
        // as a child. Even then, the scroll is posted 200 ms later only if a server was just
        // picked or AppState.scrollToCurrent is set.
        if (this.selectedGroup + this.selectedChild > 0 && (AppState.serverPicked || AppState.scrollToCurrent)) {
            try {
                this.serverList.postDelayed(new ScrollRunnable(this, 5), 200);
            } catch (Exception e) {
                // scrolling to the current server is optional
            }
        }
    }
}
