/*
 * The two-argument constructor passes a null task, so only the four-argument form fits kind 12,
 * whose OK setup (response code 0) runs the task.
 */
package holders;

import billing.BillingListener;
import billing.BillingResponse;
import billing.ProductInfo;

import bbv.avdev.bbvpn.BBVActivity;

/**
 * Kind 12 listens to the billing connection and runs its task once setup reports OK. Kind 16
 * builds a purchase flow's product params: the product details in value and the offer token.
 */
public final class BillingRequest implements BillingListener {
    public final Runnable task;
    public final int kind;
    /**
     * The caller fills value and token after construction; neither constructor sets them.
     */
    public ProductInfo value;
    public String token;

    public BillingRequest(BBVActivity activity, Runnable task, int kind, boolean flag) {
        this.kind = kind;
        this.task = task;
    }

    public BillingRequest(int kind, boolean flag) {
        this(null, null, kind, flag);
    }

    @Override
    public final void onBillingSetup(BillingResponse result) {
        // A failed setup runs nothing: the fallback task that initBilling posted goes on without
        // billing.
        if (result.responseCode == 0) {
            this.task.run();
        }
    }
}
