// Stand-in for the UMP consent SDK (not served here): its thread checks, which have nothing to check here.
package com.google.android.gms.internal.consent_sdk;

public final class zzcz {
    public static void zza() {
    }

    public void zzc() {
    }
}
