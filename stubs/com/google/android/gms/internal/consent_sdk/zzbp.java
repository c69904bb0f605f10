// Stand-in for the UMP consent SDK (not served here): the consent form result, handed to its callback.
package com.google.android.gms.internal.consent_sdk;

import consent.ConsentFormCallback;

public final class zzbp {
    public final ConsentFormCallback callback;

    public zzbp(ConsentFormCallback callback) {
        this.callback = callback;
    }
}
