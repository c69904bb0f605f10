// Stand-in for the UMP consent SDK (not served here): the consent form path; with no form to show, the result callback is told at once.
package com.google.android.gms.internal.consent_sdk;

public final class zzbq {
    public void zzb(zzbo loader, zzbp result, boolean showIfRequired) {
        result.callback.proceed();
    }
}
