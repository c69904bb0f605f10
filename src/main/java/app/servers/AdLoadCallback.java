/*
 * Receives the result of an interstitial load request and stores it in the BBVActivity's first
 * slot for kind 0, or in its second slot for any other kind. On success it keeps the ad, clears
 * the request time and fail count, stamps the load time and attaches an AdFullScreenCallback of
 * the matching kind. On failure it empties the slot, counts the failure and, while the count is
 * under AppState.adRetryLimit, starts another load for the same slot.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import state.AppState;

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
                this.activity.mInterstitialAd = null;
                this.activity.adLoadedTime = 0;
                this.activity.adRequestTime = 0;
                this.activity.adFailCount = this.activity.adFailCount + 1;
                // With adRetryLimit at 3, failures 1 and 2 each start a retry and failure 3 ends
                // the chain. The chain starts again only after a successful load or a dismissal
                // resets the counter.
                if (this.activity.adFailCount < AppState.adRetryLimit) {
                    // A delay of zero or less skips the handler and reloads directly inside this
                    // callback. A positive delay posts ActivityTask 19, or task 20 for the second
                    // slot.
                    if (AppState.adRetryDelay > 0) {
                        this.activity.handler.postDelayed(new ActivityTask(this.activity, 19), AppState.adRetryDelay);
                    } else {
                        this.activity.loadAdSuperSmartNew();
                    }
                }
                break;
            default:
                this.activity.mInterstitialAdSuperSmart = null;
                this.activity.adLoadedTime2 = 0;
                this.activity.adRequestTime2 = 0;
                this.activity.adFailCount2 = this.activity.adFailCount2 + 1;
                if (this.activity.adFailCount2 < AppState.adRetryLimit) {
                    if (AppState.adRetryDelay > 0) {
                        this.activity.handler.postDelayed(new ActivityTask(this.activity, 20), AppState.adRetryDelay);
                    } else {
                        this.activity.loadAdSuperSmartSecondNew();
                    }
                }
                break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (this.kind) {
            case 0:
                this.activity.adRequestTime = 0;
                this.activity.mInterstitialAd = ad;
                this.activity.adFailCount = 0;
                // The load time is in wall-clock milliseconds. The request time was zeroed above
                // because the request has finished.
                this.activity.adLoadedTime = System.currentTimeMillis();
                this.activity.mInterstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this, 0));
                break;
            default:
                this.activity.adRequestTime2 = 0;
                this.activity.mInterstitialAdSuperSmart = ad;
                this.activity.adFailCount2 = 0;
                this.activity.adLoadedTime2 = System.currentTimeMillis();
                // The default branch passes kind 1, so the full-screen callback works on the same
                // second slot that this load filled.
                this.activity.mInterstitialAdSuperSmart.setFullScreenContentCallback(new AdFullScreenCallback(this, 1));
                break;
        }
    }
}
