// Stand-in for a Play Billing client helper (not served here): a null check.
package com.google.android.gms.internal.play_billing;

import java.util.Objects;

public final class zzbj {
    public static Object zzc(Object value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
