/*
 * Runs one of a fixed set of steps against a BBVActivity, chosen by the taskId given at
 * construction. Ids 0 to 19 each have a case, and any other id falls to the default ad load.
 * Callers such as BillingCallbacks post instances through runOnUiThread or the activity's
 * main-looper handler, so every view and menu change here happens on the UI thread. The steps
 * share state through static AppState flags and public fields on the activity, so steps posted
 * from billing, consent and ad callbacks see each other's results.
 */
package app.servers;

import actions.ActionRunnable;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.PurchasesQuery;

import android.view.View;

import bbv.avdev.bbvpn.BBVActivity;
import bbv.avdev.bbvpn.R;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzje;

import dispatch.DispatchRunnable;

import state.AppState;

public final class ActivityTask implements Runnable {
	public final BBVActivity activity;
	public final int taskId;

	public ActivityTask(BBVActivity activity, int taskId) {
		this.taskId = taskId;
		this.activity = activity;
	}

	@Override
	public final void run() {
		BBVActivity activity = this.activity;
		int taskId = this.taskId;
		// Each case returns right after its work. A new id needs its own case, because any
		// unmatched value runs the default ad load rather than doing nothing.
		switch (taskId) {
			case 0:
				activity.secondLayout.setVisibility(View.VISIBLE);
				activity.firstLayout.setVisibility(View.INVISIBLE);
				activity.startingApp = true;
				// The menu may not be inflated yet, so the items are disabled only when it exists;
				// case 15 restores the layouts but does not re-enable these items.
				if (activity.menu != null) {
					// disable these menu entries while the secondary layout is shown
					activity.menu.findItem(R.id.menu_apps).setEnabled(false);
					activity.menu.findItem(R.id.menu_settings).setEnabled(false);
					activity.menu.findItem(R.id.menu_share).setEnabled(false);
					activity.menu.findItem(R.id.menu_upgrade).setEnabled(false);
				}

				return;
			case 1: {
				try {
					activity.billingSetup(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return;
			}
			case 2: {
				// Once any earlier result has set subscriptionChecked, this case does nothing, so
				// it records a failed check only when no other result arrived first.
				if (AppState.subscriptionChecked) {
					return;
				} else {
					AppState.subscriptionChecked = true;
					AppState.subscriptionActive = false;
					AppState.subscriptionCheckFailed = true;
					activity.hasSubscription = false;
					activity.updateButtons();
					activity.selectServer();
					if (!BBVActivity.isSubscribed() || !activity.hasSubscription) {
						activity.tryShowAd(false);
					}

					activity.closeServiceWithDelay(false);
					return;
				}
			}
			// onPurchasesUpdated posts this first, so the flags are cleared before its purchase
			// actions and task 4 run.
			case 3: {
				AppState.subscriptionActive = false;
				activity.hasSubscription = false;
				return;
			}
			case 4: {
				activity.uiUpdate();
				activity.updateButtons();
				activity.selectServer();
				activity.closeServiceWithDelay(false);
				return;
			}
			case 5:
				activity.activityState = 0;
				activity.closeServiceWithDelay(false);
				return;
			case 6:
				// Example: with adCountdownStart 3, a counter of 0 after an ad was already shown
				// (lastAdShownTime above 0) resets to 2, while any other state resets to 3.
				int countdown = activity.adCounterNeeded;

				if (countdown == 0) {
					long lastShown = activity.lastAdShownTime;
					if (lastShown > 0L) {
						activity.adCounterNeeded = AppState.adCountdownStart - 1;
						activity.tryShowAd(true);
						return;
					}
				}

				activity.adCounterNeeded = AppState.adCountdownStart;
				activity.tryShowAd(true);
				return;
			case 7: {
				activity.tryShowAd(false);
				return;
			}
			case 8: {
				activity.reloadAdsIfNeeded();
				return;
			}
			case 9: {
				activity.closeServiceWithDelay(false);
				return;
			}
			case 10: {
				activity.closeServiceWithDelay(false);
				return;
			}
			case 11: {
				activity.updateButtons();
				activity.selectServer();
				if (AppState.subscriptionPending) {
					AppState.subscriptionPending = false;
				}

				activity.closeServiceWithDelay(false);
				return;
			}
			case 12: {
				activity.waitForAds(1, true);
				return;
			}
			case 13: {
				// MobileAds.initialize returns at once, and its completion is reported to
				// AdsInitListener.
				MobileAds.initialize(activity, new AdsInitListener(activity));
				return;
			}
			case 14:
				// Marking ads ready first means a later DeferredAction without its flag skips the
				// consent request.
				activity.adsInitialized = true;
				activity.reloadAdsIfNeeded();
				return;
			case 15:
				// Undoes case 0 and clears the starting and waiting flags before updateButtons
				// runs.
				activity.startingApp = false;
				activity.waitingForAds = false;
				activity.updateButtons();
				activity.firstLayout.setVisibility(View.VISIBLE);
				activity.secondLayout.setVisibility(View.INVISIBLE);
				return;
			case 16:
				activity.initBilling();
				return;
			case 17: {
				AppState.subscriptionChecked = true;
				AppState.subscriptionActive = false;
				AppState.subscriptionCheckFailed = true;
				activity.updateButtons();
				activity.selectServer();
				if (!BBVActivity.isSubscribed() || !activity.hasSubscription) {
					activity.tryShowAd(false);
				}

				activity.closeServiceWithDelay(false);
				return;
			}
			case 18: {
				activity.queryProductList();
				BillingConnection client = activity.mBillingClient;
				BillingCallbacks callbacks = new BillingCallbacks(
						activity);
				// The query runs with a 30000 ms limit. When runWithTimeout returns null, the
				// failure is logged with code 9 and onQueryPurchases is called directly with the
				// timeout result, so task 11 still gets posted.
				if (BillingConnection.runWithTimeout(new PurchasesQuery(client, callbacks), 30000L, new DispatchRunnable(17, client, callbacks), client.callbackHandler(), client.backgroundExecutor()) == null) {
					BillingResponse result = client.timeoutResult();
					client.logFailure(9, result, zzje.MISSING_RESULT_FROM_EXECUTE_ASYNC);
					callbacks.onQueryPurchases(result, zzbw.zzk());
					return;
				} else {
					return;
				}
			}
			case 19: {
				activity.loadAdSuperSmartNew();
				return;
			}
			default: {
				activity.loadAdSuperSmartSecondNew();
				return;
			}
		}
	}

}
