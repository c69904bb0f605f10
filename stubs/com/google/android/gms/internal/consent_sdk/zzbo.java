// Stand-in for the UMP consent SDK (not served here): the consent form loader; no form is shown here.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.ConsentFormCallback;

public final class zzbo {
    public zzbo(Activity activity, ConsentFormCallback callback) {
    }
}
