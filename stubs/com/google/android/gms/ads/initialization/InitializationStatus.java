// Stand-in for the AdMob SDK (not served here): the status handed over when initialisation ends.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
