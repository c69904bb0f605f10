// Stand-in for the AdMob SDK (not served here): an ad load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
