// Stand-in for the Play Billing client (not served here): told the result of a connection or an acknowledge.
package billing;

public interface BillingListener {
    void onBillingSetup(BillingResponse result);
}
