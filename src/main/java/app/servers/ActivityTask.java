package app.servers;

import actions.ActionRunnable;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.PurchasesQuery;

import android.view.View;

import bbv.avdev.bbvpn.BBVActivity;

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
		switch (taskId) {
			case 0:
				activity.secondaryLayout.setVisibility(View.VISIBLE);
				activity.primaryLayout.setVisibility(View.INVISIBLE);
				activity.showingSecondary = true;
				if (activity.optionsMenu != null) {
					// disable these menu entries while the secondary layout is shown
					activity.optionsMenu.findItem(2131296600).setEnabled(false);
					activity.optionsMenu.findItem(2131296602).setEnabled(false);
					activity.optionsMenu.findItem(2131296603).setEnabled(false);
					activity.optionsMenu.findItem(2131296601).setEnabled(false);
				}

				return;
			case 1: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				try {
					activity.setupBillingClient(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return;
			}
			case 2: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				if (AppState.purchasesQueried) {
					return;
				} else {
					AppState.purchasesQueried = true;
					AppState.hasPurchase = false;
					AppState.queryFailed = true;
					activity.hasSubscription = false;
					activity.updateConnectButtons();
					activity.selectServer();
					if (!BBVActivity.isSubscribedUser() || !activity.hasSubscription) {
						activity.tryShowAds(false);
					}

					activity.scheduleConnectionCheck(false);
					return;
				}
			}
			case 3: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.getClass();
				AppState.hasPurchase = false;
				activity.hasSubscription = false;
				return;
			}
			case 4: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.postUiUpdate();
				activity.updateConnectButtons();
				activity.selectServer();
				activity.scheduleConnectionCheck(false);
				return;
			}
			case 5:
				activity.connectSource = 0;
				activity.scheduleConnectionCheck(false);
				return;
			case 6:
				int countdown = activity.adCountdown;

				if (countdown == 0) {
					long lastShown = activity.lastAdShownTime;
					if (lastShown > 0L) {
						activity.adCountdown = AppState.adCountdownStart - 1;
						activity.refreshAdBanner(true);
						return;
					}
				}

				activity.adCountdown = AppState.adCountdownStart;
				activity.refreshAdBanner(true);
				return;
			case 7: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.tryShowAds(false);
				return;
			}
			case 8: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.reloadAdsIfNeeded();
				return;
			}
			case 9: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.scheduleConnectionCheck(false);
				return;
			}
			case 10: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.scheduleConnectionCheck(false);
				return;
			}
			case 11: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.updateConnectButtons();
				activity.selectServer();
				if (AppState.subscriptionPending) {
					AppState.subscriptionPending = false;
				}

				activity.scheduleConnectionCheck(false);
				return;
			}
			case 12: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.checkConnectionStatus(1, true);
				return;
			}
			case 13: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				MobileAds.initialize(activity, new AdsInitListener(activity));
				return;
			}
			case 14:
				activity.adsInitialized = true;
				activity.reloadAdsIfNeeded();
				return;
			case 15:
				activity.showingSecondary = false;
				activity.refreshing = false;
				activity.updateConnectButtons();
				activity.primaryLayout.setVisibility(View.VISIBLE);
				activity.secondaryLayout.setVisibility(View.INVISIBLE);
				return;
			case 16:
				activity.connectBillingClient();
				return;
			case 17: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				AppState.purchasesQueried = true;
				AppState.hasPurchase = false;
				AppState.queryFailed = true;
				activity.updateConnectButtons();
				activity.selectServer();
				if (!BBVActivity.isSubscribedUser() || !activity.hasSubscription) {
					activity.tryShowAds(false);
				}

				activity.scheduleConnectionCheck(false);
				return;
			}
			case 18: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.queryProducts();
				BillingConnection client = activity.billingClient;
				BillingCallbacks callbacks = new BillingCallbacks(
						activity);
				client.getClass();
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
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.loadPrimaryAd();
				return;
			}
			default: {
				int ignored = BBVActivity.NO_REQUEST_CODE;
				activity.loadSecondaryAd();
				return;
			}
		}
	}

}
