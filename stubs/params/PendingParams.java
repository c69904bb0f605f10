// Stand-in for the Play Billing client (not served here): the pending purchases setting.
package params;

public final class PendingParams {
    public PendingParams(int kind) {
    }
}
