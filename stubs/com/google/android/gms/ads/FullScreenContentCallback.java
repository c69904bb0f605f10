// Stand-in for the AdMob SDK (not served here): the events of an ad shown full screen.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * AdMob gives these callbacks empty bodies; here each one is abstract.
     */
    public abstract void onAdDismissedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdImpression();

    public abstract void onAdShowedFullScreenContent();

    public abstract void onAdClicked();
}
