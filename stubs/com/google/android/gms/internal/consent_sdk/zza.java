// Stand-in for the UMP consent SDK (not served here): the consent manager, one per process.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static final zza instance = new zza();
    private final zzj information = new zzj();

    public static zza zza(Context context) {
        return instance;
    }

    public zzj zzb() {
        return this.information;
    }

    public zzbq zzc() {
        return new zzbq();
    }

    public zzcz zzd() {
        return new zzcz();
    }
}
