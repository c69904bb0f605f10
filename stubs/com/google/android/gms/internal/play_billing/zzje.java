// Stand-in for a Play Billing client helper (not served here): a failure reason.
package com.google.android.gms.internal.play_billing;

public enum zzje {
    MISSING_RESULT_FROM_EXECUTE_ASYNC
}
