/*
 * Runs when Mobile Ads initialization completes. It mutes ad audio for the whole app and then runs
 * ActivityTask kind 14 on the activity's UI thread.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final BBVActivity activity;

    public AdsInitListener(BBVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        MobileAds.setAppMuted(true);
        this.activity.runOnUiThread(new ActivityTask(this.activity, 14));
    }
}
