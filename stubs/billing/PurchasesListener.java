// Stand-in for the Play Billing client (not served here): told the purchases that a query found.
package billing;

import java.util.List;

public interface PurchasesListener {
    void onQueryPurchases(BillingResponse result, List purchases);
}
