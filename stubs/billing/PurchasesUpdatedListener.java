// Stand-in for the Play Billing client (not served here): told the purchases a purchase flow ended with.
package billing;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse result, List purchases);
}
