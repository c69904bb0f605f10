/*
 * One listener object receives many async results for a BBVActivity: billing setup, purchase
 * updates and queries, consent failures, review-info tasks and app update info. Billing results
 * are turned into AppState flags and the activity's hasSubscription, then ActivityTask steps 3, 4
 * and 11 or ActionRunnable are posted so UI work runs on the main thread. A consent failure
 * restarts ad setup, a review result is stored on the activity, and an available update starts the
 * immediate update flow.
 */
package app.servers;

import actions.ActionRunnable;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;


import bbv.avdev.bbvpn.BBVActivity;

import billing.BillingListener;
import billing.BillingResponse;
import billing.PurchasesListener;
import billing.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;

import consent.ConsentError;
import consent.InfoUpdateFailureListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import state.AppState;

public final class BillingCallbacks implements OnSuccessListener, OnCompleteListener, InfoUpdateFailureListener,
        PurchasesUpdatedListener, PurchasesListener, BillingListener {
    public final BBVActivity activity;

    public BillingCallbacks(BBVActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetup(BillingResponse result) {
        BBVActivity activity = this.activity;
        // Response code 0 is the only success value checked; any other code leaves hasSubscription
        // as it was.
        if (result.responseCode == 0) {
            activity.hasSubscription = true;
        }
    }

    public void onPurchasesUpdated(BillingResponse result, List purchases) {
        BBVActivity activity = this.activity;

        // This is posted before the checks, so the flags are cleared even on a failed or empty
        // update. On the UI queue, task 3, then the per-purchase ActionRunnables, then task 4 run
        // in that order.
        activity.runOnUiThread(new ActivityTask(activity, 3));

        if (result.responseCode != 0 || purchases == null) {
            return;
        }

        Iterator<Purchase> it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = it.next();

            activity.runOnUiThread(new ActionRunnable(1, activity, purchase));
        }
        activity.runOnUiThread(new ActivityTask(activity, 4));
    }

    public void onQueryPurchases(BillingResponse result, List purchases) {
        // Pending is set only when a subscription was already known both statically and on the
        // activity; task 11 clears it again after the buttons refresh.
        AppState.subscriptionPending = false;

        boolean subscribed = BBVActivity.isSubscribed();
        BBVActivity activity = this.activity;

        if (subscribed) {
            if (activity.hasSubscription) {
                AppState.subscriptionPending = true;
            }
        }

        // All flags start from not subscribed, and only a matching purchase below turns
        // subscriptionActive back on, so an empty list ends as unsubscribed with a successful
        // check.
        AppState.subscriptionActive = false;
        AppState.subscriptionChecked = true;
        AppState.subscriptionCheckFailed = false;
        activity.hasSubscription = false;

        if (result.responseCode == 0) {
            // Precondition: purchases is non-null whenever the code is 0.
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();

                activity.handlePurchase(purchase);

                JSONObject json = purchase.c;
                int purchaseState = json.optInt("purchaseState", 1);

                // Every purchase goes to handlePurchase. Only one whose purchaseState is not 4 and
                // whose packageName equals this string marks the subscription active and stamps
                // the check time. A missing purchaseState reads as 1.
                if (purchaseState != 4) {
                    if (json.optString("packageName").equals("bbv.avdev.bbvpn")) {
                        AppState.subscriptionActive = true;
                        AppState.subscriptionChecked = true;
                        AppState.subscriptionCheckFailed = false;
                        AppState.subscriptionCheckTime = System.currentTimeMillis();
                    }
                }
            }

        } else {
            AppState.subscriptionCheckFailed = true;
        }

        Handler mainHandler = activity.handler;
        // Creates the main-looper handler lazily when the activity has none yet, so this callback
        // can post from any thread.
        if (mainHandler == null) {
            activity.handler = new Handler(activity.getMainLooper());
            mainHandler = activity.handler;
        }
        mainHandler.post(new ActivityTask(activity, 11));
    }

    @Override
    public void onComplete(Task task) {
        BBVActivity activity = this.activity;

        if (task.isSuccessful()) {
            // A failed task leaves any earlier reviewInfo in place.
            activity.reviewInfo = (ReviewInfo) task.getResult();
        }
    }
    
    @Override
    public void onConsentInfoUpdateFailure(ConsentError formError) {
        BBVActivity activity = this.activity;
        // Clears the in-progress flag that DeferredAction set, so a later request can run, then
        // starts ads without the consent update.
        activity.initingAdsNow = false;
        activity.initAds();
    }
    
    @Override
    public void onSuccess(Object response) {
        BBVActivity activity = this.activity;
        AppUpdateInfo update = (AppUpdateInfo) response;
        int availability = update.updateAvailability();

        // The update flow is attempted only for availability 2 and only when IMMEDIATE updates are
        // allowed.
        if (availability == 2) {
            byte mask = (byte)((byte)(0 | 1) | 2);

            if (mask != 3) {
                StringBuilder sb = new StringBuilder();

                if ((mask & 1) == 0) {
                    sb.append(" appUpdateType");
                }
                if ((mask & 2) == 0) {
                    sb.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
            }

            if (update.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    AppUpdateManager updateManager = activity.appUpdateManager;
                    Activity currentActivity = activity.activity;
                    byte maskUpdate = (byte)((byte)(0 | 1) | 2);

                    if (maskUpdate != 3) {
                        StringBuilder sb2 = new StringBuilder();

                        if ((maskUpdate & 1) == 0) {
                            sb2.append(" appUpdateType");
                        }
                        if ((maskUpdate & 2) == 0) {
                            sb2.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(sb2.toString()));
                    }

                    // Request code 123 is returned to the activity's result handling; with no
                    // current activity, nothing starts.
                    if (currentActivity != null) {
                        // The library starts the flow for an info only once.
                        if (updateManager.startUpdateFlowForResult(update, AppUpdateType.IMMEDIATE, currentActivity, 123)) {
                            return;
                        }
                    }
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }
    }
}
