// Stand-in for the AdMob SDK (not served here): initialisation, request settings and the mute flag.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    public static RequestConfiguration requestConfiguration;
    public static boolean appMuted;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once; AdMob calls it later, after initialising.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
