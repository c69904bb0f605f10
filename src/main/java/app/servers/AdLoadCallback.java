package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.state.AppState;

/**
 * Kind 0 fills the primary slot and any other kind the secondary; each kind touches only its own
 * fields.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final BBVActivity activity;
    public final int kind;

    public AdLoadCallback(BBVActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                this.activity.primaryInterstitialAd = null;
                this.activity.primaryAdTimestamp = 0;
                this.activity.primaryAdRequestTime = 0;
                // Counts consecutive load failures, and onAdLoaded resets it to 0. With
                // adRetryLimit 3, failures 1 and 2 retry and the third stops.
                this.activity.primaryAdCount = this.activity.primaryAdCount + 1;
                if (this.activity.primaryAdCount < AppState.adRetryLimit) {
                    // A delay of zero or less reloads at once, from inside this callback.
                    if (AppState.adRetryDelay > 0) {
                        this.activity.mainHandler.postDelayed(new ActivityTask(this.activity, 19), AppState.adRetryDelay);
                    } else {
                        this.activity.loadPrimaryAd();
                    }
                }
                break;
            default:
                this.activity.secondaryInterstitialAd = null;
                this.activity.secondaryAdTimestamp = 0;
                this.activity.secondaryAdRequestTime = 0;
                this.activity.secondaryAdCount = this.activity.secondaryAdCount + 1;
                if (this.activity.secondaryAdCount < AppState.adRetryLimit) {
                    if (AppState.adRetryDelay > 0) {
                        this.activity.mainHandler.postDelayed(new ActivityTask(this.activity, 20), AppState.adRetryDelay);
                    } else {
                        this.activity.loadSecondaryAd();
                    }
                }
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (this.kind) {
            case 0:
                this.activity.primaryAdRequestTime = 0;
                // The ad is stored before the next lines, which read it back through the activity
                // field.
                this.activity.primaryInterstitialAd = ad;
                this.activity.primaryAdCount = 0;
                // Load time in milliseconds; it goes back to 0 whenever the ad is dropped.
                this.activity.primaryAdTimestamp = System.currentTimeMillis();
                // The full-screen callback reaches the activity through this object; its kind
                // matches this slot.
                this.activity.primaryInterstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 0));
                break;
            default:
                this.activity.secondaryAdRequestTime = 0;
                this.activity.secondaryInterstitialAd = ad;
                this.activity.secondaryAdCount = 0;
                this.activity.secondaryAdTimestamp = System.currentTimeMillis();
                this.activity.secondaryInterstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 1));
                break;
        }
    }
}
