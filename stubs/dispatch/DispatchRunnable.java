// Stand-in for the Play Billing client's time-out action (not served here): runWithTimeout returns null on a time-out and its caller answers then, so nothing is left to do here.
package dispatch;

import billing.BillingConnection;
import billing.PurchasesListener;

public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(int kind, BillingConnection client, PurchasesListener callbacks) {
    }

    @Override
    public void run() {
    }
}
