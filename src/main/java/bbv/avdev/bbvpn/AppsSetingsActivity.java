/*
 * Shows installed apps with toggles so the user picks which ones leave the tunnel, keeping the
 * choice in the shared AppState.excludedApps set. The set is saved to shared preferences on each
 * change. A tap anywhere on a row flips that row's toggle, which goes through the same
 * check-change path as tapping the toggle itself. onCreate wires the list, the adapter and the
 * empty view, then starts a ScrollRunnable on a new thread.
 */
package bbv.avdev.bbvpn;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import callbacks.IndexedCallback;

import state.AppState;

import androidx.core.view.ViewCompat;

import tasks.ScrollRunnable;

import app.servers.AppListAdapter;
import app.servers.AppRowHolder;

import java.util.HashSet;

import androidx.appcompat.app.ActionBar;

import androidx.core.view.WindowCompat;

public class AppsSetingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int NONE = 0;
    public ListView list;
    public AppListAdapter adapter;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The toggle's tag is the key held in the set; adding a key already present or removing a
        // missing one leaves the set unchanged.
        String str = (String) compoundButton.getTag();
        // an unchecked app is excluded from the tunnel
        if (isChecked) {
            AppState.excludedApps.remove(str);
        } else {
            AppState.excludedApps.add(str);
        }
        HashSet<String> hashSet = AppState.excludedApps;
        try {
            // The whole in-memory set is written on every toggle under a preference key taken from
            // a string resource, so the stored copy follows each change; apply() saves without
            // blocking the UI thread.
            getApplicationContext().getSharedPreferences(AppState.prefsName, 0).edit().putStringSet(getString(2131886125), hashSet).apply();
        } catch (Exception e) {
            // the list stays in memory if saving fails
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492898);
        EdgeToEdge.enable(this);
        Toolbar toolbar = (Toolbar) findViewById(2131296850);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new IndexedCallback(13));
        setTitle(getString(2131886247));
        this.list = (ListView) findViewById(android.R.id.list);
        AppListAdapter appListAdapter = new AppListAdapter(this, getApplicationContext());
        this.adapter = appListAdapter;
        this.list.setAdapter(appListAdapter);
        this.list.setOnItemClickListener(this);
        // ListView shows this view instead of the rows while the adapter reports none.
        this.list.setEmptyView(findViewById(2131296565));
        new Thread(new ScrollRunnable(this, 3)).start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen, as back does.
        finish();
        return true;
    }

    /**
     * Flipping the toggle fires onCheckedChanged, which updates and saves the exclusion set; the
     * clicked row must carry an AppRowHolder tag, or the cast throws.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ((AppRowHolder) view.getTag()).toggle.toggle();
    }
}
