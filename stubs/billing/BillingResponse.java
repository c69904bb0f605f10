// Stand-in for the Play Billing client (not served here): a result code, 0 OK, 1 cancelled by the user, -3 timed out.
package billing;

public final class BillingResponse {
    public final int responseCode;

    public BillingResponse(int responseCode) {
        this.responseCode = responseCode;
    }
}
