// Stand-in for the Play Billing client (not served here): builds the client.
package billing;

import android.content.Context;

import params.PendingParams;

public final class BillingConnectionBuilder {
    private final Context context;
    public PurchasesUpdatedListener listener;
    public PendingParams pendingParams;
    public boolean enablePending;

    public BillingConnectionBuilder(Context context) {
        this.context = context;
    }

    public BillingConnection build() {
        // Play Billing's build throws when no purchases listener is set; this one never checks.
        return new BillingConnection(this.context, this.listener);
    }
}
