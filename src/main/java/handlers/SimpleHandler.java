/*
 * onBillingSetup returns at once whatever the response code, so an OK setup and a failed one both
 * end here.
 */
package handlers;

import billing.BillingListener;
import billing.BillingResponse;

/**
 * Kind 4 listens to a billing reconnect, which needs nothing after it. Kind 10 is a purchase
 * flow's update params, which replace no older purchase.
 */
public final class SimpleHandler implements BillingListener {
    public final int kind;

    public SimpleHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onBillingSetup(BillingResponse result) {
    }
}
