/*
 * Carries one purchase so its handling can be posted and done later; each run passes the stored
 * purchase to the stored activity's handlePurchase, so a second run hands it over again.
 */
package actions;

import bbv.avdev.bbvpn.BBVActivity;

import com.android.billingclient.api.Purchase;

/** Kind 1 hands one purchase to BBVActivity.handlePurchase on the thread it runs on. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final BBVActivity activity;
    public final Purchase purchase;

    public ActionRunnable(int kind, BBVActivity activity, Purchase purchase) {
        this.kind = kind;
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        this.activity.handlePurchase(this.purchase);
    }
}
