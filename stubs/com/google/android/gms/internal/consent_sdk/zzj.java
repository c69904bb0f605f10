// Stand-in for the UMP consent SDK (not served here): the consent information; an update always succeeds, and after it ads may be requested.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.ConsentParams;
import consent.InfoUpdateFailureListener;
import consent.InfoUpdateSuccessListener;

public final class zzj {
    private volatile boolean canRequestAds;

    public void requestConsentInfoUpdate(Activity activity, ConsentParams params, InfoUpdateSuccessListener onSuccess, InfoUpdateFailureListener onFailure) {
        // Always succeeds at once; UMP can fail and allows ads only by consent status.
        this.canRequestAds = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return this.canRequestAds;
    }
}
