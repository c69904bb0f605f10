// Stand-in for the Play Billing client (not served here): the purchases query, answered with the purchases that exist.
package billing;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PurchasesQuery implements Callable<Object> {
    public final BillingConnection client;
    public final PurchasesListener callbacks;

    public PurchasesQuery(BillingConnection client, PurchasesListener callbacks) {
        this.client = client;
        this.callbacks = callbacks;
    }

    @Override
    public Object call() {
        // Always reports OK here; Play Billing may report an error code instead.
        this.callbacks.onQueryPurchases(new BillingResponse(0), new ArrayList<>(BillingConnection.purchases));
        return null;
    }
}
