// Stand-in for a Vungle ad SDK view (not served here): only lets DeferredAction compile.
package com.vungle.ads.internal.ui;

public class d_2 {
    public static void e(boolean flag, d_2 view) {
    }
}
