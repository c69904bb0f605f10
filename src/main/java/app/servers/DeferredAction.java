/*
 * Runnable with two modes picked by its constructor: mode 0 starts a consent info request for a
 * BBVActivity, and mode 1 passes flag and target to d_2.e. The target field holds either object,
 * and run casts it to match the mode, so mode and target must come from the same constructor.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.internal.consent_sdk.zza;

import consent.ConsentParams;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DeferredAction(BBVActivity activity, boolean flag) {
        mode = 0;
        this.target = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BBVActivity activity = (BBVActivity) this.target;

                // Skipped while subscribed. The flag asks for a fresh consent round even after ads
                // were initialised, and initingAdsNow blocks overlapping requests until
                // ConsentFormRequest.proceed or the failure callback clears it.
                if (!BBVActivity.isSubscribed() || !activity.hasSubscription) {
                    boolean flag = this.flag;
                    if ((flag || !activity.adsInitialized) && !activity.initingAdsNow) {
                        activity.initingAdsNow = true;
                        ConsentParams params = new ConsentParams();

                        zza consentManager = zza.zza(activity);
                        activity.consentInformation = consentManager.zzb();

                        ConsentSuccessListener successListener = new ConsentSuccessListener(activity, flag);
                        BillingCallbacks failureListener = new BillingCallbacks(activity);
                        activity.consentInformation.requestConsentInfoUpdate(activity, params, successListener, failureListener);
                    }
                }
                return;
            default:
                com.vungle.ads.internal.ui.d_2 view = (com.vungle.ads.internal.ui.d_2) this.target;
                com.vungle.ads.internal.ui.d_2.e(this.flag, view);
                return;
        }
    }

    public DeferredAction(boolean flag, com.vungle.ads.internal.ui.d_2 view) {
        mode = 1;
        this.flag = flag;
        this.target = view;
    }
}
