/*
 * Lets the user choose UDP or TCP for the connection. onCreate checks the radio button that
 * matches the protocol read through AppState.getProtocol. onRadioButtonClicked, which this class
 * does not register itself, saves the chosen protocol under connection_protocol and closes the
 * screen.
 */
package bbv.avdev.bbvpn;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import callbacks.IndexedCallback;

import state.AppState;

import androidx.core.view.ViewCompat;

import androidx.appcompat.app.ActionBar;

import androidx.core.view.WindowCompat;

public class SettingsActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public RadioButton udpButton;
    public RadioButton tcpButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492894);
        EdgeToEdge.enable(this);
        Toolbar toolbar = (Toolbar) findViewById(2131296850);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new IndexedCallback(20));
        this.udpButton = (RadioButton) findViewById(2131296713);
        this.tcpButton = (RadioButton) findViewById(2131296712);
        // If the stored value is neither udp nor tcp, both buttons stay unchecked; a null from
        // getProtocol would throw on equals.
        String protocol = AppState.getProtocol(getApplicationContext());
        this.udpButton.setChecked(protocol.equals("udp"));
        this.tcpButton.setChecked(protocol.equals("tcp"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen, as back does.
        finish();
        return true;
    }

    /**
     * The view id tells which button was tapped; a value is written only when that button ended up
     * checked, and any other id does nothing.
     */
    public void onRadioButtonClicked(View view) {
        boolean isChecked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case 2131296712:
                if (isChecked) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so finish() does not wait for the disk write.
                    getApplicationContext().getSharedPreferences(AppState.prefsName, 0).edit().putString("connection_protocol", "tcp").apply();
                    finish();
                    return;
                }
                return;
            case 2131296713:
                if (isChecked) {
                    getApplicationContext().getSharedPreferences(AppState.prefsName, 0).edit().putString("connection_protocol", "udp").apply();
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
