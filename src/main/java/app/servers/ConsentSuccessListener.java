/*
 * Runs after consent info updates. When ads may already be requested, it goes straight to
 * ConsentFormRequest.proceed. Otherwise it hands a ConsentFormRequest, built with the same showAds
 * flag, to the zza consent objects through zzbo and zzbp.
 */
package app.servers;

import bbv.avdev.bbvpn.BBVActivity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;

import consent.InfoUpdateSuccessListener;

public final class ConsentSuccessListener implements InfoUpdateSuccessListener {
	
    public final BBVActivity activity;
    public final boolean showAds;
    
    public ConsentSuccessListener(BBVActivity activity, boolean showAds) {
        this.activity = activity;
        this.showAds = showAds;
    }
    
    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentFormRequest callback = new ConsentFormRequest(activity, showAds);
        zza consentManager = zza.zza(activity);
        // Reads the current consent state from zza.zza rather than the consentInformation stored
        // on the activity.
        if (consentManager.zzb().canRequestAds()) {
            callback.proceed();
        } else {
            consentManager.zzd().zzc();
            zzbq sharedPreferencesManager = consentManager.zzc();
            zzcz.zza();
            zzbo consentFormLoader =
                new zzbo(activity, callback);
            zzbp resultCallback = new zzbp(callback);
            sharedPreferencesManager.zzb(consentFormLoader, resultCallback, true);
        }
    }
}
