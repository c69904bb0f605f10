/*
 * Turns three shared collections into rows: groups gives the order, and each country name is the
 * key into groupIcons for its flag and into groupChildren for its servers. Child rows carry their
 * VpnServer and are clicked through this adapter, which holds back subscriber-only servers and
 * passes every other click on to clickListener. AppState.pingsMeasured and AppState.currentServer
 * are read as a row is drawn, so a change to them shows only once the list redraws.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bbv.avdev.bbvpn.R;

import java.util.ArrayList;
import java.util.HashMap;

import model.VpnServer;

import state.AppState;

/**
 * The server list of ServersActivity: one group per country with its flag, one child per server
 * with its city and ping icon. ServersActivity fills the collections.
 */
public final class ServerGroupAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Gives the layout inflater for new rows and, in onClick, the intent holding isSubscribed and
     * the result to finish with; it must be set before the first row is drawn.
     */
    public Activity context;
    /** Country names in list order. */
    public ArrayList groups;
    /** Country name to flag drawable id. */
    public HashMap groupIcons;
    /** Country name to its servers. */
    public HashMap groupChildren;
    public View.OnClickListener clickListener;

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A country with no list in groupChildren counts as having no servers rather than
        // throwing.
        ArrayList children = (ArrayList) groupChildren.get(groups.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList) groupChildren.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the server ids, so getChild's cast to VpnServer must hold for every child.
        return ((VpnServer) getChild(groupPosition, childPosition)).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below is set on each call and nothing
        // is left over from the server it showed before.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.server_group_row, parent, false);
        }
        // Every country in groups needs an entry in groupIcons, because the Integer found there is
        // unboxed for setImageResource.
        String country = (String) groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.group_name)).setText(country);
        ((ImageView) convertView.findViewById(R.id.group_flag)).setImageResource((Integer) groupIcons.get(country));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.server_child_row, parent, false);
        }
        VpnServer server = (VpnServer) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.server_name)).setText(server.name);
        ImageView pingView = (ImageView) convertView.findViewById(R.id.server_ping);
        // Both branches set the visibility, because a recycled row may come from either state.
        if (AppState.pingsMeasured) {
            pingView.setVisibility(View.VISIBLE);
            pingView.setImageResource(server.pingIcon);
        } else {
            // The icon keeps its space.
            pingView.setVisibility(View.INVISIBLE);
        }
        // As on the best-server row, the background shows whether this is the active server.
        VpnServer current = AppState.currentServer;
        convertView.setBackgroundResource(current != null && current.id == server.id ? R.drawable.best_server_row_active : R.drawable.best_server_row);
        // The row's id is the server id, which ServersActivity.onClick returns.
        convertView.setId(server.id);
        // onClick gets the server back from this tag rather than from the list position.
        convertView.setTag(server);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {
        VpnServer server = (VpnServer) view.getTag();
        // A server only subscribers may use sends a free user to the subscription screen instead.
        if (server.accessType == 2 && !context.getIntent().getBooleanExtra("isSubscribed", false)) {
            // An absent isSubscribed extra counts as not subscribed; the caller gets RESULT_OK
            // with RESULT set to START-SUBSCRIPTION, and this screen closes without calling
            // clickListener.
            Intent intent = new Intent();
            intent.putExtra("RESULT", "START-SUBSCRIPTION");
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
            return;
        }
        clickListener.onClick(view);
    }
}
