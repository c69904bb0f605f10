/*
 * Continues ad setup after the consent step. It clears initingAdsNow, then calls initAds when
 * consent allows ads or forceAds is false, and calls reloadAdsIfNeeded only when ads are forced
 * but not yet allowed.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import consent.ConsentFormCallback;

public final class ConsentFormRequest implements ConsentFormCallback {
    public final BBVActivity activity;
    public final boolean forceAds;
    
    public ConsentFormRequest(BBVActivity activity, boolean forceAds) {
        this.activity = activity;
        this.forceAds = forceAds;
    }
    
    public final void proceed() {
        BBVActivity activity = this.activity;
        activity.initingAdsNow = false;
        if (activity.consentInformation.canRequestAds()) {
            activity.initAds();
        } else if (forceAds) {
            activity.reloadAdsIfNeeded();
        } else {
            activity.initAds();
        }
    }
}
