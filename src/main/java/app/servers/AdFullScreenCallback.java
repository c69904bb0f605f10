package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.tasks.AdRetryTask;
import app.state.AppState;

/**
 * Kind 0 serves the primary interstitial and any other kind the secondary. The callback must be an
 * AdLoadCallback, or every handler below throws ClassCastException.
 */
public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback callback;
    public final int kind;

    public AdFullScreenCallback(InterstitialAdLoadCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                BBVActivity activity = ((AdLoadCallback) this.callback).activity;
                activity.primaryAdCount = 0;
                // adShowing is cleared before tryShowAds runs, so that call sees no ad on screen.
                AppState.adShowing = false;
                activity.tryShowAds(false);
                break;
            default:
                BBVActivity activity1 = ((AdLoadCallback) this.callback).activity;
                activity1.secondaryAdCount = 0;
                AppState.adShowing = false;
                activity1.tryShowAds(false);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                BBVActivity activity2 = ((AdLoadCallback) this.callback).activity;
                // A failed show drops the ad and zeroes its request time, timestamp and count, so
                // the slot starts fresh.
                activity2.primaryInterstitialAd = null;
                activity2.primaryAdRequestTime = 0;
                activity2.primaryAdTimestamp = 0;
                activity2.primaryAdCount = 0;
                AppState.adShowing = false;
                activity2.tryShowAds(false);
                // The retry is posted 500 ms later on the main handler, after tryShowAds has
                // already run once.
                activity2.mainHandler.postDelayed(new AdRetryTask(this, 8), 500);
                break;
            default:
                BBVActivity activity3 = ((AdLoadCallback) this.callback).activity;
                activity3.secondaryInterstitialAd = null;
                activity3.secondaryAdRequestTime = 0;
                activity3.secondaryAdTimestamp = 0;
                activity3.secondaryAdCount = 0;
                AppState.adShowing = false;
                activity3.tryShowAds(false);
                activity3.mainHandler.postDelayed(new AdRetryTask(this, 9), 500);
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                // adShowing is set before tryShowAds runs and stays true until dismissal or a show
                // failure clears it.
                AppState.adShowing = true;
                BBVActivity activity2 = ((AdLoadCallback) this.callback).activity;
                // A shown interstitial is dropped from its slot, so it can never be shown twice.
                activity2.primaryInterstitialAd = null;
                activity2.primaryAdRequestTime = 0;
                activity2.primaryAdTimestamp = 0;
                activity2.primaryAdCount = 0;
                activity2.tryShowAds(false);
                break;
            default:
                AppState.adShowing = true;
                BBVActivity activity3 = ((AdLoadCallback) this.callback).activity;
                activity3.secondaryInterstitialAd = null;
                activity3.secondaryAdRequestTime = 0;
                activity3.secondaryAdTimestamp = 0;
                activity3.secondaryAdCount = 0;
                activity3.tryShowAds(false);
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
