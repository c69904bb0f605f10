// Stand-in for the Play Billing client (not served here): told the result of a consume.
package billing;

public interface ConsumeListener {
    void onConsumed(BillingResponse result, String purchaseToken);
}
