// Stand-in for the Play Billing client (not served here): acknowledge parameters.
package billing;

public final class AcknowledgeRequest {
    public String purchaseToken;
}
