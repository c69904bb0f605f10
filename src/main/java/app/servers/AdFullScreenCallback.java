/*
 * Handles the full-screen events of an interstitial ad and writes the outcome back into one of two
 * ad slots on the BBVActivity it reaches through its AdLoadCallback. Kind 0 works on the first
 * slot (mInterstitialAd and the fields without a suffix), and any other kind works on the second
 * slot (mInterstitialAdSuperSmart and the fields ending in 2). Showing, dismissal and show failure
 * each update AppState.adShowing and then call tryShowAd(false). A show failure also posts an
 * AdRetryTask. Impressions and clicks are ignored.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.tasks.AdRetryTask;
import state.AppState;

public final class AdFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback callback;
    public final int kind;

    /**
     * The callback must be an AdLoadCallback at runtime, because every handler casts it to reach
     * the activity. A callback of any other type makes those handlers throw ClassCastException.
     */
    public AdFullScreenCallback(InterstitialAdLoadCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                BBVActivity activity = ((AdLoadCallback) this.callback).activity;
                // Clearing the fail counter on dismissal gives the next load the full retry budget
                // that AdLoadCallback checks against AppState.adRetryLimit.
                activity.adFailCount = 0;
                // adShowing is cleared before tryShowAd runs, so that call sees no ad on screen.
                AppState.adShowing = false;
                activity.tryShowAd(false);
                break;
            default:
                BBVActivity activity1 = ((AdLoadCallback) this.callback).activity;
                activity1.adFailCount2 = 0;
                AppState.adShowing = false;
                activity1.tryShowAd(false);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                BBVActivity activity2 = ((AdLoadCallback) this.callback).activity;
                // The ad that could not be shown is dropped and its request and load times are
                // zeroed, so the slot holds nothing when tryShowAd runs.
                activity2.mInterstitialAd = null;
                activity2.adRequestTime = 0;
                activity2.adLoadedTime = 0;
                activity2.adFailCount = 0;
                AppState.adShowing = false;
                activity2.tryShowAd(false);
                // The retry is posted 500 ms later on the main handler, after tryShowAd has
                // already run once.
                activity2.handler.postDelayed(new AdRetryTask(this, 8), 500);
                break;
            default:
                BBVActivity activity3 = ((AdLoadCallback) this.callback).activity;
                activity3.mInterstitialAdSuperSmart = null;
                activity3.adRequestTime2 = 0;
                activity3.adLoadedTime2 = 0;
                activity3.adFailCount2 = 0;
                AppState.adShowing = false;
                activity3.tryShowAd(false);
                // Kind 9 is the second slot's counterpart of the kind 8 task posted for the first
                // slot.
                activity3.handler.postDelayed(new AdRetryTask(this, 9), 500);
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
                // adShowing is set before tryShowAd runs and stays true until dismissal or a show
                // failure clears it.
                AppState.adShowing = true;
                BBVActivity activity2 = ((AdLoadCallback) this.callback).activity;
                // The reference and timestamps are cleared as soon as the ad appears, so tryShowAd
                // runs with this slot empty while adShowing is true.
                activity2.mInterstitialAd = null;
                activity2.adRequestTime = 0;
                activity2.adLoadedTime = 0;
                activity2.adFailCount = 0;
                activity2.tryShowAd(false);
                break;
            default:
                AppState.adShowing = true;
                BBVActivity activity3 = ((AdLoadCallback) this.callback).activity;
                activity3.mInterstitialAdSuperSmart = null;
                activity3.adRequestTime2 = 0;
                activity3.adLoadedTime2 = 0;
                activity3.adFailCount2 = 0;
                activity3.tryShowAd(false);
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
