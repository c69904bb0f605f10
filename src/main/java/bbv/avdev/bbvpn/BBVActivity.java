/*
 * Runs the main VPN screen. It picks a server, starts and stops the VPN service, puts interstitial
 * ads in front of connect and disconnect for users without a subscription, and checks the
 * subscription through the billing connection. A button press sets connectAfterInterstitial and
 * adCounterNeeded, then closeServiceWithDelay starts the waitForAds polling loop, which shows
 * loaded ads and ends by calling connectVpn or disconnect. Subscription status is split between
 * the static AppState flags and the instance flag hasSubscription, and most ad paths are skipped
 * only when both agree. UI changes coming from callbacks and the VPN state listener go through the
 * main-looper handler or runOnUiThread.
 */
package bbv.avdev.bbvpn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import arrays.ArrayChecks;

import billing.AcknowledgeRequest;
import billing.BillingConnection;
import billing.BillingConnectionBuilder;
import billing.ConsumeRequest;
import billing.ProductInfo;
import billing.ProductOfferParams;
import billing.ProductSpec;
import billing.ProductSpecBuilder;
import billing.PurchaseFlowParams;
import billing.SubscriptionOffer;

import bbv.avdev.bbvpn.core.OpenVPNService;

import builders.ProductListBuilder;

import collect.ArraySeq;
import collect.ImmutableSeq;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;


import de.blinkt.openvpn.core.NativeUtils;

import handlers.SimpleHandler;

import holders.BillingRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ActionCallback;

import model.VpnServer;

import network.VpnNetworkCallback;

import org.json.JSONObject;

import params.PendingParams;

import query.ProductQuery;

import registry.ServiceRegistry;

import state.AppState;
import state.VpnStateListener;

import tasks.StateUpdateTask;

import app.servers.ActivityTask;
import app.servers.AdLoadCallback;
import app.servers.BillingCallbacks;
import app.servers.DeferredAction;
import app.servers.DelayedTask;
import app.servers.NoticeDialogFragment;
import app.servers.NoticeDialogListener;
import app.servers.ServerList;
import ui.VpnServiceState;
import app.servers.VpnStateTask;

import v4.VpnStarter;

import workers.PingTask;

/**
 * connectVpn and disconnect add this activity to AppState.stateListeners, so VPN status changes
 * arrive through updateState. It is also the click listener for the connect, disconnect, server
 * and share views, and the listener for the notice dialog.
 */
public class BBVActivity extends AppCompatActivity
        implements View.OnClickListener, VpnStateListener, NoticeDialogListener {
    public Button connectButton;
    public Button disconnectButton;
    public Button selectServerButton;
    public TextView serverLabel;
    public TextView timeLabel;
    public TextView protocolLabel;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout newerLayout;
    public RelativeLayout adLayout;
    public ImageView shareImage;
    public BillingConnection mBillingClient;
    /**
     * Holds this same instance, set in onCreate. It is the Activity handed to ads, billing, the
     * review flow and VpnStarter, and the object registered as a VPN state listener.
     */
    public BBVActivity activity;
    public Context context;
    public Handler handler;
    public Toast toast;
    public Menu menu;
    public FirebaseAnalytics mFirebaseAnalytics;
    public AppUpdateManager appUpdateManager;
    public ReviewInfo reviewInfo;
    public ReviewManager reviewManager;
    public InterstitialAd mInterstitialAd;
    public InterstitialAd mInterstitialAdSuperSmart;
    public zzj consentInformation;
    public ConnectivityManager connectivityManager;
    public VpnNetworkCallback networkCallback;
    /**
     * 1 from onCreate until the first waitForAds run completes startup, 2 after a later onResume,
     * 3 while servers are pinged before the server list opens, and 0 otherwise. It picks the
     * waitForAds step limit, and closeServiceWithDelay and onResume return early while it is 3.
     */
    public int activityState = 0;
    /**
     * Last user operation: 2 connect, 3 disconnect, 4 app settings, 5 settings. tryShowAd reads 2
     * and 3 to clear AppState.adShowing when no ad is loaded.
     */
    public int lastOperation = 0;
    /**
     * What waitForAds does once the ad wait ends: 1 calls connectVpn, 2 calls disconnect, 0 does
     * neither. connectVpn and disconnect reset it to 0 so the action runs once.
     */
    public int connectAfterInterstitial = 0;
    public boolean startingApp = false;
    /**
     * True while a waitForAds loop is in progress. closeServiceWithDelay checks it so that a
     * second polling loop is not started on top of a running one.
     */
    public boolean waitingForAds = false;
    /**
     * Set to 1 on a connect tap and 2 on a disconnect tap. retryExecute and disconnect give
     * adCounterNeeded an ad quota only when this is not 3.
     */
    public int userAction = 0;
    /**
     * Millisecond time the first ad slot finished loading, or 0. Compared with
     * AppState.adExpiryMinutes to drop stale ads.
     */
    public long adLoadedTime = 0L;
    public long adLoadedTime2 = 0L;
    /**
     * Millisecond time the first slot's load request was sent, or 0. A nonzero value blocks
     * another request until the retry window passes or the slot is reset.
     */
    public long adRequestTime = 0L;
    public long adRequestTime2 = 0L;
    /**
     * Time of the last interstitial shown in either slot. onResume compares it with
     * AppState.adIntervalMinutes before raising the ad quota.
     */
    public long lastAdShownTime = 0L;
    public int adFailCount = 0;
    public int adFailCount2 = 0;
    /**
     * Number of interstitials still wanted before or after the pending action. Each shown ad
     * decrements it while positive. connectVpn sets it to -1 when no ad follows the connect.
     */
    public int adCounterNeeded = 0;
    /**
     * onResume launches the review flow only while this is true and sets it false when it does.
     * The flow therefore runs at most once per activity instance.
     */
    public boolean appRateDialogHasShown = true;
    public String adLog = "";
    public final ArrayList<String> testAdsDevice = new ArrayList<>();
    public boolean hasSubscription = false;
    /**
     * Set in onPause and cleared in onResume. No interstitial is shown while it is true, and
     * waitForAds runs a pending connect or disconnect only when it is false or an ad is covering
     * the screen.
     */
    public boolean paused = false;
    public boolean adsInitialized = false;
    public boolean initingAdsNow = false;
    public final String packageName = "bbv.avdev.bbvpn";

    /**
     * Needs the check to have finished as well as an active subscription. It is false between
     * onCreate resetting both flags and the billing service answering.
     */
    public static boolean isSubscribed() {
        return AppState.subscriptionActive && AppState.subscriptionChecked;
    }

    /**
     * True unless vpnStatus is STOPPED or FAILED. While true, updateButtons shows disconnect instead
     * of connect and locks server selection.
     */
    public static boolean isOMode() {
        int status = AppState.vpnStatus;
        return status != FAILED && status != STOPPED;
    }

    /**
     * Menu items are enabled only while the VPN is idle, and the upgrade item is visible only
     * without a subscription. All four items are disabled during startup, and the ad area is
     * hidden for subscribers. The menu part is skipped until onCreateOptionsMenu has stored the
     * menu.
     */
    public final void uiUpdate2() {
        Menu menu = this.menu;
        if (menu != null) {
            MenuItem appsItem = menu.findItem(2131296600);
            appsItem.setEnabled(!isOMode());
            MenuItem settingsItem = this.menu.findItem(2131296602);
            settingsItem.setEnabled(!isOMode());
            MenuItem upgradeItem = this.menu.findItem(2131296601);
            upgradeItem.setVisible(!isSubscribed());
            upgradeItem.setEnabled(true);
            MenuItem shareItem = this.menu.findItem(2131296603);
            shareItem.setEnabled(true);
            if (this.startingApp) {
                appsItem.setEnabled(false);
                settingsItem.setEnabled(false);
                shareItem.setEnabled(false);
                upgradeItem.setEnabled(false);
            }
        }
        if (isSubscribed()) {
            this.adLayout.setVisibility(View.GONE);
            return;
        }
        this.adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Re-checks the subscription before server selection and the ad wait continue. The check is
     * skipped when a successful result is still fresh; otherwise a billing connection is started
     * with ActivityTask 18 passed into the BillingRequest.
     */
    public final void initBilling() {
        if (this.handler == null) {
            this.handler = new Handler(this.getMainLooper());
        }
        // A recent successful check is reused instead of querying the billing service again
        if (AppState.subscriptionChecked && !AppState.subscriptionCheckFailed
                && AppState.subscriptionCheckTime > System.currentTimeMillis() - 300000L) {
            // 300000 ms is five minutes. A check made at time T is reused until T + 300000, and
            // only if it did not fail.
            this.tryShowAd(false);
            this.selectServer();
            this.closeServiceWithDelay(false);
            return;
        }
        // Scheduled 10 s ahead whether or not the billing connection below succeeds.
        this.handler.postDelayed(new ActivityTask(this, 2), 10000L);
        try {
            ActivityTask onConnected = new ActivityTask(this, 18);
            this.mBillingClient.startConnection(new BillingRequest(this, onConnected, 12, false));
        } catch (Exception ee) {
            // If the connection cannot even be started, the state becomes checked, not active and
            // failed. The failed flag keeps the five-minute reuse above from applying next time,
            // so the next call queries again.
            AppState.subscriptionChecked = true;
            AppState.subscriptionActive = false;
            AppState.subscriptionCheckFailed = true;
            this.hasSubscription = false;
            this.updateButtons();
            this.selectServer();
            if (!isSubscribed() || !this.hasSubscription) {
                this.tryShowAd(false);
            }
            this.reloadAdsIfNeeded();
            this.closeServiceWithDelay(false);
        }
    }

    /**
     * Entry point for the disconnect button. It refreshes the UI, then either defers the
     * disconnect to the ad wait with connectAfterInterstitial 2 when adCounterNeeded is positive,
     * or disconnects at once.
     */
    public final void retryExecute() {
        this.uiUpdate();
        this.adCounterNeeded = 0;
        if ((!isSubscribed() || !this.hasSubscription) && this.userAction != 3) {
            this.adCounterNeeded = 0;
        }
        if (this.adCounterNeeded > 0) {
            this.connectAfterInterstitial = 2;
            this.reloadAdsIfNeeded();
            this.closeServiceWithDelay(false);
            return;
        }
        this.disconnect();
    }

    /**
     * Stops the VPN by sending the disconnect action to OpenVPNService. Before that it gives
     * non-subscribers an ad quota of AppState.adsOnDisconnect and clears AppState.connecting so
     * waitForAds is no longer held back. It ends with ad preloading and analytics.
     */
    public final void disconnect() {
        this.uiUpdate();
        this.connectAfterInterstitial = 0;
        this.adLog = "SERVER_DISCONNECT";
        if ((!isSubscribed() || !this.hasSubscription) && this.userAction != 3) {
            this.adCounterNeeded = AppState.adsOnDisconnect;
        }
        AppState.connecting = false;
        try {
            BBVActivity listener = this.activity;
            // The check and add happen under the AppState class lock. The contains test keeps this
            // activity from being registered twice, since connectVpn registers it the same way.
            synchronized (AppState.class) {
                Vector listeners = AppState.stateListeners;
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // Failures to reach the service are swallowed, so analytics logging and ad preloading
            // still run.
            Intent intent = new Intent(this, OpenVPNService.class);
            intent.setAction("bbv.avdev.bbvpn.DISCONNECT_VPN");
            startService(intent);
        } catch (Exception ee) {
        }
        // Any failure here, such as no current server, only skips the analytics event.
        try {
            Bundle b = new Bundle();
            b.putString("server_id", AppState.currentServer.name + " " + AppState.currentServer.country + " " + AppState.currentServer.ip);
            b.putString("server_country", AppState.currentServer.country);
            if (isSubscribed() && this.hasSubscription) {
                this.mFirebaseAnalytics.logEvent("own_server_disconnect_subs", b);
            } else {
                this.mFirebaseAnalytics.logEvent("own_server_disconnect", b);
            }
        } catch (Exception ignored) {
        }
        // With false, tryShowAd only reloads missing ads and never shows one.
        this.tryShowAd(false);
    }

    /**
     * Id 403 shows the first slot and 404 the second; any other id, or an empty slot, returns
     * false. Nothing is shown while the activity is paused.
     */
    public final boolean tryShowIterstialAdById(int adId) {
        if (this.paused) {
            return false;
        }
        if (adId == 403) {
            if (this.mInterstitialAd == null) {
                return false;
            }
            if (this.adCounterNeeded > 0) {
                this.adCounterNeeded--;
            }
            // Resetting the slot timestamps to 0 makes the used ad count as expired: 0 is older
            // than any expiry cutoff, so the next isMainAdLoaded or load call drops this ad object
            // and requests a new one. adShowing lets waitForAds run its pending action while the
            // ad covers the paused activity.
            AppState.adShowing = true;
            this.adRequestTime = 0L;
            this.adLoadedTime = 0L;
            this.adFailCount = 0;
            this.lastAdShownTime = System.currentTimeMillis();
            this.mInterstitialAd.show(this.activity);
            try {
                Bundle b = new Bundle();
                b.putString("action", this.adLog);
                this.mFirebaseAnalytics.logEvent("own_ads_show_action", b);
            } catch (Exception ignored) {
            }
            return true;
        }
        // The second slot uses its own request, load and failure fields, so the two slots load and
        // expire independently.
        if (adId != 404 || this.mInterstitialAdSuperSmart == null) {
            return false;
        }
        if (this.adCounterNeeded > 0) {
            this.adCounterNeeded--;
        }
        AppState.adShowing = true;
        this.adRequestTime2 = 0L;
        this.adLoadedTime2 = 0L;
        this.adFailCount2 = 0;
        this.lastAdShownTime = System.currentTimeMillis();
        this.mInterstitialAdSuperSmart.show(this.activity);
        try {
            Bundle b = new Bundle();
            b.putString("action", this.adLog);
            this.mFirebaseAnalytics.logEvent("own_ads_show_action", b);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Updates hasSubscription and the AppState subscription flags from one purchase's JSON.
     * Pending purchases and purchases for another package count as no subscription. Other
     * purchases get a consume request, and if they are not yet acknowledged, an acknowledge
     * request.
     */
    public final void handlePurchase(Purchase purchase) {
        JSONObject json = purchase.c;
        // purchaseState 4 marks a pending purchase
        if (json.optInt("purchaseState", 1) == 4) {
            AppState.subscriptionActive = false;
            AppState.subscriptionChecked = true;
            AppState.subscriptionCheckFailed = false;
            this.hasSubscription = false;
            return;
        }
        // A purchase whose packageName differs from this app's counts as a finished check with no
        // subscription.
        if (!json.optString("packageName").equals(this.packageName)) {
            AppState.subscriptionActive = false;
            AppState.subscriptionChecked = true;
            AppState.subscriptionCheckFailed = false;
            this.hasSubscription = false;
            return;
        }
        // The token is read from "token", falling back to "purchaseToken".
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        ConsumeRequest consumeRequest = new ConsumeRequest();
        consumeRequest.value = token;
        ActionCallback consumeCallback = new ActionCallback(17);
        // The consume result is handled by ActionCallback 17.
        this.mBillingClient.consume(consumeRequest, consumeCallback);
        if (json.optInt("purchaseState", 1) != 4) {
            // A purchase not yet acknowledged is acknowledged here, and the method returns with
            // hasSubscription unchanged; BillingCallbacks receives that result. Only an already
            // acknowledged purchase sets hasSubscription directly.
            if (!json.optBoolean("acknowledged", true)) {
                String ackToken = json.optString("token", json.optString("purchaseToken"));
                if (ackToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeRequest acknowledgeRequest = new AcknowledgeRequest();
                acknowledgeRequest.purchaseToken = ackToken;
                this.mBillingClient.acknowledge(acknowledgeRequest, new BillingCallbacks(this));
                return;
            }
            this.hasSubscription = true;
        }
    }

    /**
     * Starts the ad wait at attempt 1, unless a wait is already running or servers are being
     * pinged. With force true, waitForAds skips waiting for a loaded ad and goes straight to its
     * final branch.
     */
    public final void closeServiceWithDelay(boolean force) {
        if (this.waitingForAds || this.activityState == 3) {
            return;
        }
        if (this.handler == null) {
            this.handler = new Handler(this.getMainLooper());
        }
        this.waitForAds(1, force);
    }

    // Polls every 500 ms until an ad is loaded or the allowed number of attempts runs out
    public final void waitForAds(int attempt, boolean force) {
        // Cleared in the final branch below, or at once if a VPN connection is being started.
        this.waitingForAds = true;
        // connectVpn sets AppState.connecting, which ends this loop so a running connection is not
        // interrupted by ads.
        if (AppState.connecting) {
            this.waitingForAds = false;
            return;
        }
        // Startup and subscribers need no ads, so the quota is dropped before anything is shown.
        if (this.activityState == 1 || isSubscribed() && this.hasSubscription) {
            this.adCounterNeeded = 0;
        }
        if (this.adCounterNeeded > 0) {
            this.tryShowAd(false);
        }
        // Keeps polling while no slot has a loaded ad, or while still in startup. Each step posts
        // a DelayedTask with the next attempt number and whether the step limit has been reached.
        if (!force && (!this.isMainAdLoaded() && !this.isSecondAdLoaded() || this.activityState == 1)) {
            int nextAttempt = attempt + 1;
            int defaultSteps = AppState.waitStepsDefault;
            int startupSteps = AppState.waitStepsStartup;
            int resumeSteps = AppState.waitStepsResume;
            int state = this.activityState;
            // Resume (2) uses waitStepsResume, startup (1) uses waitStepsStartup, and any other
            // state uses waitStepsDefault.
            int maxSteps = state != 2 ? state == 1 ? startupSteps : defaultSteps : resumeSteps;
            int adCounter = this.adCounterNeeded;
            // With ads wanted, the limit is waitStepsPerAd times the quota. For example, 10 steps
            // per ad and 2 ads gives a limit of 20 attempts, about 10 s at 500 ms each. Otherwise
            // the limit is maxSteps.
            boolean lastAttempt = attempt >= (adCounter > 0 ? AppState.waitStepsPerAd * adCounter : maxSteps);
            this.handler.postDelayed(new DelayedTask(this, lastAttempt, nextAttempt), 500L);
            return;
        }
        if (!force && !this.isMainAdLoaded() && !this.isSecondAdLoaded()) {
            this.handler.postDelayed(new ActivityTask(this, 12), 500L);
            return;
        }
        // The first completed wait after onCreate finishes startup: a server is picked, and
        // without ads pending a non-subscriber gets the promo-days check.
        if (this.activityState == 1) {
            this.selectServer();
            if (this.adCounterNeeded == 0 && !isSubscribed()) {
                this.isInstalledDaysAgo(AppState.promoDays);
            }
        }
        this.activityState = 0;
        // While ads are still wanted and one is loaded, or nothing is pending, ActivityTask 15 is
        // scheduled and an ad is shown if needed. Otherwise the wait ends: the main layout is
        // restored and the pending connect or disconnect runs.
        if (this.adCounterNeeded > 0 && (this.isMainAdLoaded() || this.isSecondAdLoaded()) || this.connectAfterInterstitial == 0) {
            this.handler.postDelayed(new ActivityTask(this, 15), 500L);
            if (this.adCounterNeeded > 0) {
                this.tryShowAd(true);
            }
        } else {
            this.startingApp = false;
            this.waitingForAds = false;
            this.updateButtons();
            this.firstLayout.setVisibility(View.VISIBLE);
            this.secondLayout.setVisibility(View.INVISIBLE);
            // The pending action runs only when the activity is in the foreground, or when a shown
            // ad is the reason it is paused.
            if (this.connectAfterInterstitial == 1 && (!this.paused || AppState.adShowing)) {
                this.connectVpn();
            }
            if (this.connectAfterInterstitial == 2 && (!this.paused || AppState.adShowing)) {
                this.disconnect();
            }
        }
    }

    /**
     * Reuses an existing billing client, reconnecting it when recursive is true or posting
     * ActivityTask 16 otherwise. Without a client, it builds one with pending purchases enabled
     * and BillingCallbacks as listener. A build failure posts ActivityTask 17 instead.
     */
    public final void billingSetup(boolean recursive) {
        BillingConnection client = this.mBillingClient;
        if (client != null) {
            if (recursive) {
                client.startConnection(new SimpleHandler(4));
                return;
            }
            runOnUiThread(new ActivityTask(this, 16));
            return;
        }
        try {
            PendingParams pendingParams = new PendingParams(10);
            BBVActivity owner = this.activity;
            BillingConnectionBuilder builder = new BillingConnectionBuilder(owner);
            builder.listener = new BillingCallbacks(this);
            builder.pendingParams = pendingParams;
            builder.enablePending = true;
            this.mBillingClient = builder.build();
            runOnUiThread(new ActivityTask(this, 16));
        } catch (Exception ee) {
            runOnUiThread(new ActivityTask(this, 17));
        }
    }

    /**
     * Keeps the first interstitial slot filled for non-subscribers. It clears a request that never
     * produced an ad, drops a loaded ad past expiry, and then sends a new request only if the slot
     * is empty and no request is in flight.
     */
    public final void loadAdSuperSmartNew() {
        if (!isSubscribed() || !this.hasSubscription) {
            if (this.mInterstitialAd == null) {
                long requestTime = this.adRequestTime;
                // For example, with adRetryMinutes 5 a request sent more than 300000 ms ago with
                // no ad is forgotten, so a new one can be sent below.
                if (requestTime > 0L && requestTime < System.currentTimeMillis() - AppState.adRetryMinutes * 60000L) {
                    this.adRequestTime = 0L;
                    this.adLoadedTime = 0L;
                    this.adFailCount = 0;
                }
            }
            // With adExpiryMinutes 60, an ad loaded more than 3600000 ms ago is discarded and its
            // slot reset.
            if (this.mInterstitialAd != null && this.adLoadedTime < System.currentTimeMillis() - AppState.adExpiryMinutes * 60000L) {
                this.mInterstitialAd = null;
                this.adRequestTime = 0L;
                this.adLoadedTime = 0L;
                this.adFailCount = 0;
            }
            if (this.adRequestTime == 0L && this.mInterstitialAd == null) {
                this.adRequestTime = System.currentTimeMillis();
                this.mInterstitialAd = null;
                this.adLoadedTime = 0L;
                // AdLoadCallback index 0 delivers the result to the first slot.
                InterstitialAd.load(this.context, "ca-app-pub-0000000000000000/0000000001",
                        new AdRequest.Builder().build(), new AdLoadCallback(this, 0));
            }
        }
    }

    /**
     * Same procedure as loadAdSuperSmartNew for the second slot, using the *2 fields and
     * AdLoadCallback index 1.
     */
    public final void loadAdSuperSmartSecondNew() {
        if (!isSubscribed() || !this.hasSubscription) {
            if (this.mInterstitialAdSuperSmart == null) {
                long requestTime = this.adRequestTime2;
                if (requestTime > 0L && requestTime < System.currentTimeMillis() - AppState.adRetryMinutes * 60000L) {
                    this.adRequestTime2 = 0L;
                    this.adLoadedTime2 = 0L;
                    this.adFailCount2 = 0;
                }
            }
            if (this.mInterstitialAdSuperSmart != null && this.adLoadedTime2 < System.currentTimeMillis() - AppState.adExpiryMinutes * 60000L) {
                this.mInterstitialAdSuperSmart = null;
                this.adRequestTime2 = 0L;
                this.adLoadedTime2 = 0L;
                this.adFailCount2 = 0;
            }
            if (this.adRequestTime2 == 0L && this.mInterstitialAdSuperSmart == null) {
                this.adRequestTime2 = System.currentTimeMillis();
                this.mInterstitialAdSuperSmart = null;
                this.adLoadedTime2 = 0L;
                InterstitialAd.load(this.context, "ca-app-pub-0000000000000000/0000000002",
                        new AdRequest.Builder().build(), new AdLoadCallback(this, 1));
            }
        }
    }

    /**
     * On the first call it registers the test device ids and runs ActivityTask 13 on a new
     * background thread. Once adsInitialized is set, later calls only refill the slots.
     */
    public final void initAds() {
        if (!this.adsInitialized) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(this.testAdsDevice).build());
            new Thread(new ActivityTask(this, 13)).start();
            return;
        }
        this.reloadAdsIfNeeded();
    }

    /**
     * Compares the stored first-launch time with now. For days 3 the cutoff is 3 × 86400000 =
     * 259200000 ms. With no stored date, "since" is now, so the result is true only when days is 0
     * or less.
     */
    public final boolean isInstalledDaysAgo(long days) {
        long installDate = this.context.getSharedPreferences("bbvpn_pref_file", 0).getLong("bbvpn_install_date", 0L);
        long since = installDate == 0L ? new Date().getTime() : installDate;
        return new Date().getTime() - since >= days * 86400000L;
    }

    /**
     * Starts the purchase flow for product subId using details cached in AppState.productDetails.
     * It first makes sure a billing client exists and is connecting. It builds the flow parameters
     * from the product's offer token, and launches only when the client is connected or ready;
     * otherwise the call does nothing beyond starting the connection.
     */
    public final void openBuyDialog(String subId) {
        BillingConnection client = this.mBillingClient;
        if (client == null) {
            this.billingSetup(false);
        } else {
            int connectionState;
            // The connection state is read under the client's lock; state 0 triggers a reconnect.
            synchronized (client.lock) {
                connectionState = client.connectionState;
            }
            if (connectionState == 0) {
                this.billingSetup(true);
            }
        }
        HashMap products = AppState.productDetails;
        if (products.containsKey(subId)) {
            ProductInfo skuTMP = (ProductInfo) products.get(subId);
            if (skuTMP != null) {
                ArrayList offers = skuTMP.offers;
                if (offers != null) {
                    String offerToken;
                    try {
                        offerToken = "";
                        int size = offers.size();
                        int i = 0;
                        // The loop leaves offerToken set to the last offer's token. With no offers
                        // it stays empty, and the check below throws IllegalArgumentException.
                        while (i < size) {
                            Object offer = offers.get(i);
                            i++;
                            offerToken = ((SubscriptionOffer) offer).offerToken;
                        }
                    } catch (Exception ee) {
                        offerToken = "";
                    }
                    BillingRequest paramsBuilder = new BillingRequest(16, false);
                    paramsBuilder.value = skuTMP;
                    if (skuTMP.getOneTimeOffer() != null) {
                        String oneTimeToken = skuTMP.getOneTimeOffer().offerToken;
                        if (oneTimeToken != null) {
                            paramsBuilder.token = oneTimeToken;
                        }
                    }
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    paramsBuilder.token = offerToken;
                    zzbj.zzc((ProductInfo) paramsBuilder.value, "ProductDetails is required for constructing ProductDetailsParams.");
                    ProductOfferParams productParams = new ProductOfferParams(paramsBuilder);
                    Object[] items = {productParams};
                    // The single product parameter is wrapped into an immutable one-element list,
                    // which must be non-empty and contain no null.
                    ArrayChecks.checkElementsNotNull(1, items);
                    ArraySeq seq = ImmutableSeq.fromArray(1, items);
                    ArrayList list = new ArrayList<>(seq);
                    boolean empty = list.isEmpty();
                    if (empty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        if (item == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                    PurchaseFlowParams purchaseParams = new PurchaseFlowParams();
                    purchaseParams.hasPackageName = !empty && !((ProductOfferParams) list.get(0)).productDetails.json.optString("packageName").isEmpty();
                    int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : 0;
                    boolean noExternalId = TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && !noExternalId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    purchaseParams.updateParams = new SimpleHandler(10);
                    purchaseParams.extraParams = new ArrayList<>();
                    purchaseParams.productDetailsParamsList = zzbw.zzj(list);
                    BillingConnection billingClient = this.mBillingClient;
                    // If the client is neither connected nor ready, no flow is launched on this
                    // call.
                    if (billingClient != null && (billingClient.connected || billingClient.isReady())) {
                        this.mBillingClient.launchBillingFlow(this, purchaseParams);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when an interstitial was actually shown. Subscribers get their quota
     * cleared. When ads are initialized, any empty slot triggers a reload, and only with
     * checkNeededForConnect true and a nonzero quota does it try to show the first slot, then the
     * second.
     */
    public final boolean tryShowAd(boolean checkNeededForConnect) {
        boolean subscribed = isSubscribed();
        boolean shown = false;
        if (subscribed && this.hasSubscription) {
            this.adCounterNeeded = 0;
            return false;
        }
        if (this.adsInitialized) {
            if (isSubscribed() && this.hasSubscription) {
                this.adCounterNeeded = 0;
                return false;
            }
            if (this.adsInitialized) {
                // refreshAdsSuperSmart tries both slots, but each slot's request guard keeps the
                // second call from sending a duplicate request.
                if (!this.isMainAdLoaded()) {
                    this.refreshAdsSuperSmart();
                }
                if (!this.isSecondAdLoaded()) {
                    this.refreshAdsSuperSmart();
                }
                if (this.adCounterNeeded != 0 && checkNeededForConnect) {
                    try {
                        Bundle b = new Bundle();
                        b.putString("server_id", AppState.currentServer.name + " " + AppState.currentServer.country + " " + AppState.currentServer.ip);
                        b.putString("server_country", AppState.currentServer.country);
                        this.mFirebaseAnalytics.logEvent("try_show_ads", b);
                    } catch (Exception ignored) {
                    }
                    if (isSubscribed() && this.hasSubscription) {
                        this.adCounterNeeded = 0;
                    } else if (this.mInterstitialAd != null) {
                        shown = this.tryShowIterstialAdById(403);
                    } else if (this.mInterstitialAdSuperSmart != null) {
                        shown = this.tryShowIterstialAdById(404);
                    } else {
                        // With nothing loaded after a connect or disconnect request, adShowing is
                        // cleared, so waitForAds no longer treats the paused activity as covered
                        // by an ad.
                        int operation = this.lastOperation;
                        if ((operation == 2 || operation == 3) && this.adCounterNeeded > 0) {
                            AppState.adShowing = false;
                        }
                    }
                }
            }
        }
        return shown;
    }

    /**
     * Unlike reloadAdsIfNeeded, this tries both slots even before adsInitialized is set.
     */
    public final void refreshAdsSuperSmart() {
        if (this.handler == null) {
            this.handler = new Handler(this.getMainLooper());
        }
        this.loadAdSuperSmartNew();
        this.loadAdSuperSmartSecondNew();
    }

    /**
     * Returns the package names routed outside the VPN. It combines the user's saved choice, read
     * from AppState.prefsName under a string-resource key, with a fixed set of package names. This
     * app's own package is removed from the saved set; read errors leave the saved part empty.
     */
    public final HashSet<String> getExcludedApps() {
        HashSet<String> apps = new HashSet<>();
        try {
            for (String app : getApplicationContext().getSharedPreferences(AppState.prefsName, 0)
                    .getStringSet(getString(2131886125), new HashSet<>())) {
                apps.add(app);
            }
        } catch (Exception ee) {
        }
        if (apps.contains("bbv.avdev.bbvpn")) {
            apps.remove("bbv.avdev.bbvpn");
        }
        apps.add("com.utorrent.client");
        apps.add("com.utorrent.client.pro");
        apps.add("com.torrent.client");
        apps.add("com.bittorrent.client");
        apps.add("com.delphicoder.flud");
        apps.add("hu.tagsoft.ttorent.lite");
        apps.add("com.dv.adm");
        apps.add("com.mediaget.android");
        apps.add("idm.internet.download.manager");
        apps.add("com.mobilityflow.torrent");
        apps.add("com.frostwire.android");
        apps.add("co.we.torrent");
        apps.add("com.teeonsoft.ztorrent");
        apps.add("intelligems.torrdroid");
        apps.add("com.akingi.torrent");
        apps.add("org.proninyaroslav.libretorrent");
        apps.add("org.vuze.torrent.downloader");
        apps.add("com.AndroidA.DroiDownloader");
        apps.add("movie.downloader.moviedownloader.movie");
        apps.add("com.samp.money.carinsurance");
        apps.add("torrentvillalite.romreviewer.com");
        apps.add("movie.tvshow.details");
        return apps;
    }

    /**
     * Shows disconnect and locks server selection while the VPN is active; otherwise shows connect
     * and unlocks selection. The connect button is only ever enabled here, never disabled. It ends
     * by refreshing the menu and ad area through uiUpdate2.
     */
    public final void updateButtons() {
        if (isOMode()) {
            this.selectServerButton.setEnabled(false);
            this.selectServerButton.setBackground(getDrawable(2131230885));
            this.connectButton.setVisibility(View.INVISIBLE);
            this.disconnectButton.setVisibility(View.VISIBLE);
        } else {
            this.selectServerButton.setEnabled(true);
            this.selectServerButton.setBackground(getDrawable(2131230884));
            this.connectButton.setVisibility(View.VISIBLE);
            this.disconnectButton.setVisibility(View.INVISIBLE);
        }
        if (AppState.currentServer != null) {
            this.connectButton.setEnabled(true);
        }
        this.disconnectButton.setEnabled(true);
        this.serverLabel.setEnabled(true);
        this.timeLabel.setEnabled(true);
        this.protocolLabel.setEnabled(true);
        this.newerLayout.setVisibility(View.VISIBLE);
        this.newerLayout.setBackground(getDrawable(2131230865));
        this.newerLayout.setEnabled(false);
        this.uiUpdate2();
    }

    /**
     * Sends two separate subscription detail queries, monthly then yearly. Their results go to
     * ActionCallback 14 and 15, which presumably fill AppState.productDetails. Each builder must
     * hold a product list, or IllegalArgumentException is thrown.
     */
    public final void queryProductList() {
        ProductListBuilder monthlyQuery = new ProductListBuilder(13, false);
        ProductSpecBuilder monthlyBuilder = new ProductSpecBuilder();
        monthlyBuilder.productId = "01bbvpn_m";
        monthlyBuilder.productType = "subs";
        ProductSpec monthlyProduct = monthlyBuilder.build();
        Object[] monthlyItems = {monthlyProduct};
        ArrayChecks.checkElementsNotNull(1, monthlyItems);
        monthlyQuery.setProductList(ImmutableSeq.fromArray(1, monthlyItems));
        if (monthlyQuery.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQuery monthlyParams = new ProductQuery(monthlyQuery);
        this.mBillingClient.queryProductDetails(monthlyParams, new ActionCallback(14));
        ProductListBuilder yearlyQuery = new ProductListBuilder(13, false);
        ProductSpecBuilder yearlyBuilder = new ProductSpecBuilder();
        yearlyBuilder.productId = "01bbvpn_y";
        yearlyBuilder.productType = "subs";
        Object[] yearlyItems = {yearlyBuilder.build()};
        ArrayChecks.checkElementsNotNull(1, yearlyItems);
        yearlyQuery.setProductList(ImmutableSeq.fromArray(1, yearlyItems));
        if (yearlyQuery.productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQuery yearlyParams = new ProductQuery(yearlyQuery);
        this.mBillingClient.queryProductDetails(yearlyParams, new ActionCallback(15));
    }

    /**
     * Stores the current server's id, file name and IP. The IP is what selectServer restores for
     * subscribers. With no current server, the exception is swallowed and nothing more is written.
     */
    public final void saveServer() {
        try {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(AppState.prefsName, 0).edit();
            editor.putInt("bbvpn_current_server_id", AppState.currentServer.id).apply();
            editor.putString("bbvpn_current_server_filename", AppState.currentServer.fileName).apply();
            editor.putString("bbvpn_current_server_ip", AppState.currentServer.ip).apply();
        } catch (Exception ee) {
        }
    }

    /**
     * Fills AppState.currentServer when it is empty. The order of sources is: the saved IP for
     * subscribers, then the server of the running VPN service, then a random allowed server. It
     * then saves the choice and updates the labels, or clears the protocol label when no server is
     * found.
     */
    public final void selectServer() {
        if (ServerList.servers.size() == 0) {
            ServerList.populateServers();
        }
        if (AppState.currentServer == null && isSubscribed() && this.hasSubscription) {
            try {
                String savedIp = getApplicationContext().getSharedPreferences(AppState.prefsName, 0)
                        .getString("bbvpn_current_server_ip", "");
                if (!savedIp.isEmpty()) {
                    AppState.currentServer = ServerList.findByIp(savedIp);
                }
            } catch (Exception ee) {
            }
        }
        if (AppState.currentServer == null) {
            // If the VPN service already has a server, the UI adopts it so the label matches the
            // active connection.
            VpnServiceState serviceState = ServiceRegistry.state;
            if (serviceState != null) {
                VpnServer activeServer = serviceState.currentServer;
                if (activeServer != null && !activeServer.ip.isEmpty()) {
                    try {
                        AppState.currentServer = ServerList.findByIp(serviceState.currentServer.ip);
                    } catch (Exception ee) {
                        AppState.currentServer = null;
                    }
                }
            }
        }
        if (AppState.currentServer == null) {
            boolean subscribed = isSubscribed() && this.hasSubscription;
            ArrayList servers = ServerList.servers;
            if (servers.size() == 0) {
                ServerList.populateServers();
            }
            // Free servers only, unless subscribed
            ArrayList<Integer> candidates = new ArrayList<>();
            // Only servers with a nonzero accessType qualify: accessType 1 for everyone, any other
            // nonzero type only for subscribers. For example, types [0, 1, 2, 1] give candidates
            // {1, 3} without a subscription and {1, 2, 3} with one.
            for (int i = 0; i < servers.size(); i++) {
                VpnServer server = (VpnServer) servers.get(i);
                if (server.accessType != 0) {
                    if (!subscribed && server.accessType != 1) {
                        continue;
                    }
                    candidates.add(Integer.valueOf(i));
                }
            }
            Random random = new Random();
            int attempts = 0;
            VpnServer picked = null;
            // At most 51 random draws are made. If none is accepted, the first candidate is used,
            // and with no candidates the current server stays null.
            while (picked == null && attempts <= 50 && !candidates.isEmpty()) {
                attempts++;
                int index = random.nextInt(candidates.size());
                picked = null;
                try {
                    picked = (VpnServer) servers.get(candidates.get(index));
                } catch (Exception ignored) {
                }
                if (picked != null && picked.accessType == 0) {
                    picked = null;
                }
                if (picked != null && !subscribed && picked.accessType == 2) {
                    picked = null;
                }
            }
            AppState.currentServer = picked == null && candidates.size() > 0
                    ? (VpnServer) servers.get(candidates.get(0).intValue()) : picked;
        }
        if (AppState.currentServer == null) {
            this.protocolLabel.setText("");
        } else {
            this.connectButton.setEnabled(true);
            this.saveServer();
            this.setServerNameInTab();
            // While connected, the protocol in use (AppState.protocol) is shown; otherwise the
            // preferred protocol from AppState.getProtocol.
            boolean active = isOMode();
            int tcpText = 2131886359;
            if (active) {
                this.protocolLabel.setText(AppState.protocol.equals("udp") ? 2131886361 : tcpText);
            } else {
                this.protocolLabel.setText(AppState.getProtocol(this).equals("udp") ? 2131886361 : tcpText);
            }
        }
    }

    /**
     * Shows the current server's name, with its country on a second line unless the test below
     * matches, and its flag to the left with 30 px padding. AppState.currentServer must be
     * non-null.
     */
    public final void setServerNameInTab() {
        VpnServer server = AppState.currentServer;
        if (server.name == server.country) {
            this.serverLabel.setLines(1);
            this.serverLabel.setMaxLines(1);
            this.serverLabel.setText(AppState.currentServer.name);
        } else {
            this.serverLabel.setLines(2);
            this.serverLabel.setMaxLines(2);
            this.serverLabel.setText(AppState.currentServer.name + "\n" + AppState.currentServer.country);
        }
        this.serverLabel.setCompoundDrawablesWithIntrinsicBounds(AppState.currentServer.flagResId, 0, 0, 0);
        this.serverLabel.setCompoundDrawablePadding(30);
    }

    /**
     * Does nothing during startup; otherwise ActivityTask 0 runs on the UI thread.
     */
    public final void uiUpdate() {
        if (this.startingApp) {
            return;
        }
        runOnUiThread(new ActivityTask(this, 0));
    }

    /**
     * No-op until ads are initialized, so nothing is requested before initialization.
     */
    public final void reloadAdsIfNeeded() {
        if (!this.adsInitialized) {
            return;
        }
        this.loadAdSuperSmartNew();
        this.loadAdSuperSmartSecondNew();
    }

    /**
     * Starts the VPN on AppState.currentServer. It loads the server's config file, registers this
     * activity as a state listener, marks AppState.connecting, schedules a timeout and hands
     * everything to VpnStarter. Afterwards it logs analytics and decides whether an interstitial
     * follows the connect.
     */
    public final void connectVpn() {
        boolean started = false;
        this.connectAfterInterstitial = 0;
        this.adLog = "SERVER_CONNECT";
        this.uiUpdate();
        // The same timestamp goes to AppState.connectStartTime and to the timeout task posted
        // below.
        long startTime = AppState.connectStartTime = System.currentTimeMillis();
        AppState.excludedApps = this.getExcludedApps();
        // The config file name is the server's file name plus ".enc". If loading fails, a toast is
        // shown and the ad wait is forced to end.
        String configFile = AppState.currentServer.fileName.concat(".enc");
        String config;
        try {
            config = VpnConfigLoader.loadConfig(getApplicationContext(), configFile);
        } catch (Exception ee) {
            Toast.makeText(getApplicationContext(), "Config Error", Toast.LENGTH_LONG).show();
            this.closeServiceWithDelay(true);
            return;
        }
        VpnServer server = AppState.currentServer;
        if (server.password == "p1") {
            try {
                server.password = VpnConfigLoader.loadVpnPassword(getApplicationContext());
            } catch (Exception ee) {
                AppState.currentServer.password = "";
            }
        }
        try {
            // The protocol preference is copied onto the server before the start call.
            AppState.currentServer.protocol = AppState.getProtocol(this);
            BBVActivity listener = this.activity;
            synchronized (AppState.class) {
                Vector listeners = AppState.stateListeners;
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
            Toast.makeText(getApplicationContext(), getString(2131886168), Toast.LENGTH_SHORT).show();
            // Setting connecting stops any running waitForAds loop. The DelayedTask fires after
            // AppState.connectTimeout with this attempt's start time.
            AppState.connecting = true;
            this.handler.postDelayed(new DelayedTask(this, startTime, 0), AppState.connectTimeout);
            started = VpnStarter.start(this.activity, config, AppState.currentServer);
        } catch (RemoteException ee) {
            AppState.connectStartTime = 0L;
            AppState.connecting = false;
            try {
                Bundle b = new Bundle();
                b.putString("server_id", AppState.currentServer.name + " " + AppState.currentServer.country + " " + AppState.currentServer.ip);
                String nativeApi = "error";
                try {
                    nativeApi = NativeUtils.a();
                } catch (UnsatisfiedLinkError | NoClassDefFoundError ignored) {
                }
                b.putString("native_api", nativeApi);
                this.mFirebaseAnalytics.logEvent("own_error_connected", b);
            } catch (Exception ignored) {
            }
            this.adCounterNeeded = 0;
            this.closeServiceWithDelay(true);
            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
            return;
        } catch (IllegalStateException ee) {
            // Only a message containing "lockdown mode" triggers VpnStateTask 2. Other
            // IllegalStateExceptions are ignored, leaving started false.
            String message = ee.getMessage();
            if (message != null && message.contains("lockdown mode")) {
                runOnUiThread(new VpnStateTask(this, 2));
            }
        }
        try {
            Bundle b = new Bundle();
            b.putString("server_id", AppState.currentServer.name + " " + AppState.currentServer.country + " " + AppState.currentServer.ip);
            b.putString("server_country", AppState.currentServer.country);
            if (isSubscribed() && this.hasSubscription) {
                this.mFirebaseAnalytics.logEvent("own_server_connect_subs", b);
            } else {
                this.mFirebaseAnalytics.logEvent("own_server_connect", b);
            }
        } catch (Exception ignored) {
        }
        // After a successful start, exactly one ad is requested when ads were pending or
        // AppState.adsOnConnect is positive. Otherwise the quota becomes -1, which counts as no
        // ads wanted.
        if (started && (this.adCounterNeeded > 0 || AppState.adsOnConnect > 0)) {
            this.adCounterNeeded = 1;
            this.tryShowAd(true);
        } else {
            this.adCounterNeeded = -1;
        }
        this.updateButtons();
    }

    /**
     * Opens SubscriptionActivity when product details are cached. Without them, showError false
     * just ends the ad wait. With showError true it shows an error toast, force-ends the wait and
     * queries the product list again so a later attempt can succeed.
     */
    public final void closeNotificationSubscripe(boolean showError) {
        this.activityState = 0;
        this.adCounterNeeded = 0;
        if (AppState.productDetails.isEmpty()) {
            if (!showError) {
                this.closeServiceWithDelay(false);
                return;
            }
            Toast.makeText(getApplicationContext(), getString(2131886413), Toast.LENGTH_LONG).show();
            this.closeServiceWithDelay(true);
            this.queryProductList();
            return;
        }
        startActivityForResult(new Intent(this, SubscriptionActivity.class), 1);
    }

    /**
     * VPN state changes are handed to StateUpdateTask on the main looper, so view updates happen
     * on the UI thread.
     */
    @Override
    public final void updateState(int state) {
        if (this.handler == null) {
            this.handler = new Handler(this.getMainLooper());
        }
        this.handler.post(new StateUpdateTask(this, state, 2));
    }

    /**
     * The request code is not checked; the "RESULT" extra picks the action. SUBSCRIPTION buys a
     * plan, SERVERS applies a chosen server, and START-SUBSCRIPTION opens the subscription screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String resultStr = data.getStringExtra("RESULT");
            switch (resultStr) {
                case "SUBSCRIPTION": {
                    // planType defaults to 1 (monthly). 2 means yearly, and any other value does
                    // nothing.
                    int planType = data.getIntExtra("planType", 1);
                    if (AppState.productDetails.isEmpty()) {
                        Toast.makeText(getApplicationContext(), getString(2131886413), Toast.LENGTH_LONG).show();
                        this.queryProductList();
                        return;
                    }
                    if (planType != 1) {
                        if (planType != 2) {
                            break;
                        }
                        this.openBuyDialog("01bbvpn_y");
                        return;
                    }
                    this.openBuyDialog("01bbvpn_m");
                    return;
                }
                case "SERVERS": {
                    if (!isSubscribed() || !this.hasSubscription) {
                        // Non-subscribers get AppState.adsOnServerChange ads. They are shown by
                        // the ad wait that onResume starts when this activity returns.
                        this.adCounterNeeded = AppState.adsOnServerChange;
                    }
                    int serverId = data.getIntExtra("server_id", -1);
                    // A default of -1 means no server was chosen. A valid id replaces the current
                    // server, which is then shown and saved.
                    if (serverId > -1 && (AppState.currentServer = ServerList.findById(serverId)) != null) {
                        this.connectButton.setEnabled(true);
                        this.setServerNameInTab();
                        boolean active = isOMode();
                        int tcpText = 2131886359;
                        if (active) {
                            this.protocolLabel.setText(AppState.protocol.equals("udp") ? 2131886361 : tcpText);
                        } else {
                            this.protocolLabel.setText(AppState.getProtocol(this).equals("udp") ? 2131886361 : tcpText);
                        }
                        this.saveServer();
                    }
                    this.updateButtons();
                    try {
                        Bundle b2 = new Bundle();
                        b2.putString("server_id", AppState.currentServer.name + " " + AppState.currentServer.country + " " + AppState.currentServer.ip);
                        b2.putString("server_country", AppState.currentServer.country);
                        if (isSubscribed() && this.hasSubscription) {
                            this.mFirebaseAnalytics.logEvent("own_change_server_subs", b2);
                            return;
                        }
                        this.mFirebaseAnalytics.logEvent("own_change_server", b2);
                        return;
                    } catch (Exception ignored) {
                        break;
                    }
                }
                case "START-SUBSCRIPTION":
                    this.closeNotificationSubscripe(true);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the connect, disconnect, upgrade and server-selection buttons by id. The share image
     * (the outer if) opens a share chooser only when AppState.shareEnabled is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != 2131296370) {
            switch (id) {
                case 2131296389: {
                    if (AppState.currentServer == null) {
                        Toast.makeText(getApplicationContext(), getString(2131886378), Toast.LENGTH_LONG).show();
                        this.openServerList();
                        return;
                    }
                    if (!isSubscribed() || !this.hasSubscription) {
                        // Detect ad blocking entries in the hosts file
                        String[] hostsPaths = {"/etc/hosts", "/system/etc/hosts", "/data/data/hosts"};
                        String[] adHosts = {"admob", "amazon-adsystem", "googleads"};
                        File hostsFile = null;
                        // The first readable hosts path is kept. If none is readable, hostsFile
                        // ends as the last path and the canRead check below skips the scan.
                        for (int i = 0; i < hostsPaths.length; i++) {
                            try {
                                hostsFile = new File(hostsPaths[i]);
                                if (hostsFile.canRead()) {
                                    break;
                                }
                            } catch (Exception ee) {
                                break;
                            }
                        }
                        boolean adBlockFound = false;
                        if (hostsFile != null && hostsFile.canRead()) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(hostsFile)));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    String trimmed = line.trim();
                                    // Blank lines and lines starting with '#' are skipped; any
                                    // other line containing one of the ad host fragments counts as
                                    // a match.
                                    if (!trimmed.isEmpty() && trimmed.charAt(0) != '#') {
                                        for (int i = 0; i < adHosts.length; i++) {
                                            if (trimmed.contains(adHosts[i])) {
                                                adBlockFound = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ee) {
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                        // A match shows the notice dialog and the connect is abandoned.
                        if (adBlockFound) {
                            new NoticeDialogFragment().show(getSupportFragmentManager(), "AdBlockDialogFragment");
                            break;
                        }
                    }
                    this.userAction = 1;
                    this.lastOperation = 2;
                    this.adFailCount = 0;
                    // Connecting is refused when the running package name differs from the
                    // expected one.
                    if (!getApplicationContext().getPackageName().equals(this.packageName)) {
                        Toast.makeText(getApplicationContext(),
                                "Application is corrupt! Install BBVpn from Google Play Market!", Toast.LENGTH_LONG).show();
                        break;
                    }
                    this.adLog = "SERVER_CONNECT";
                    this.uiUpdate();
                    if (isSubscribed() && this.hasSubscription) {
                        this.connectVpn();
                        break;
                    }
                    // Non-subscribers do not connect at once: the ad wait runs with no ads needed
                    // and then calls connectVpn because connectAfterInterstitial is 1. The ad
                    // comes after the connect, decided inside connectVpn.
                    this.adCounterNeeded = 0;
                    this.connectAfterInterstitial = 1;
                    this.reloadAdsIfNeeded();
                    this.closeServiceWithDelay(false);
                    break;
                }
                case 2131296390:
                    this.userAction = 2;
                    this.lastOperation = 3;
                    this.adFailCount = 0;
                    try {
                        // If disconnecting throws, the buttons are redrawn from the current VPN
                        // status.
                        this.retryExecute();
                        return;
                    } catch (Exception ee) {
                        this.updateButtons();
                        break;
                    }
                case 2131296391:
                    this.adCounterNeeded = 0;
                    this.uiUpdate();
                    this.closeNotificationSubscripe(true);
                    return;
                case 2131296392: {
                    // activityState 3 keeps onResume and closeServiceWithDelay from reacting while
                    // the ping runs.
                    this.activityState = 3;
                    this.adFailCount = 0;
                    boolean pingEnabled = AppState.pingEnabled;
                    if (pingEnabled && !AppState.pingDone) {
                        this.uiUpdate();
                        VpnStateTask onPinged = new VpnStateTask(this, 0);
                        if (AppState.pingDone) {
                            AppState.handler.post(onPinged);
                        } else if (pingEnabled && !AppState.pingRunning) {
                            AppState.pingRunning = true;
                            ArrayList servers = ServerList.servers;
                            // One PingTask per server is submitted to AppState.executor. All of
                            // them share this counter and the onPinged task.
                            AtomicInteger remaining = new AtomicInteger(servers.size());
                            int size = servers.size();
                            for (int i = 0; i < size; i++) {
                                VpnServer server = (VpnServer) servers.get(i);
                                PingTask pingTask = new PingTask(server, remaining, onPinged, 7);
                                AppState.executor.submit(pingTask);
                            }
                        }
                        // VpnStateTask 1 runs after AppState.pingTimeout whether or not every ping
                        // has finished.
                        this.handler.postDelayed(new VpnStateTask(this, 1), AppState.pingTimeout);
                        return;
                    }
                    // With pinging disabled or already done, the server list opens at once.
                    this.activityState = 0;
                    this.openServerList();
                    return;
                }
                default:
                    break;
            }
        } else if (AppState.shareEnabled) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.SUBJECT", getString(2131886120));
            sendIntent.putExtra("android.intent.extra.TEXT",
                    "https://play.google.com/store/apps/details?utm_source=bbvpn&id=bbv.avdev.bbvpn\n\n");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            try {
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } catch (ActivityNotFoundException exx) {
            }
        }
    }

    /**
     * Sets up analytics, the layout and the views. It records the first-launch date, resets the
     * subscription flags and starts ActivityTask 1 on a background thread. It also starts the
     * update check, consent request, optional review request and network monitoring. activityState
     * 1 and startingApp mark the startup phase that the first completed waitForAds ends.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        this.context = getApplicationContext();
        Looper mainLooper = getMainLooper();
        this.handler = new Handler(mainLooper);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        this.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        this.mFirebaseAnalytics.setUserProperty("allow_personalized_ads", "true");
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131492892);
        EdgeToEdge.enable(this);
        Toolbar toolbar = (Toolbar) findViewById(2131296850);
        setSupportActionBar(toolbar);
        ActionCallback insetsListener = new ActionCallback(16);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, insetsListener);
        this.activityState = 1;
        // The install date is written only once, on first launch; isInstalledDaysAgo reads it.
        if (this.context.getSharedPreferences("bbvpn_pref_file", 0).getLong("bbvpn_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences("bbvpn_pref_file", 0).edit();
            editor.putLong("bbvpn_install_date", new Date().getTime());
            editor.apply();
        }
        // Subscription state starts as unknown, so ads are assumed until billing answers.
        AppState.subscriptionActive = false;
        AppState.subscriptionChecked = false;
        this.hasSubscription = false;
        this.firstLayout = (RelativeLayout) findViewById(2131296570);
        this.secondLayout = (RelativeLayout) findViewById(2131296566);
        this.adLayout = (RelativeLayout) findViewById(2131296702);
        // While startingApp is true, uiUpdate does nothing and uiUpdate2 disables the menu items.
        this.startingApp = true;
        this.uiUpdate();
        this.newerLayout = (RelativeLayout) findViewById(2131296367);
        (this.connectButton = (Button) findViewById(2131296389)).setOnClickListener(this);
        (this.disconnectButton = (Button) findViewById(2131296390)).setOnClickListener(this);
        (this.selectServerButton = (Button) findViewById(2131296392)).setOnClickListener(this);
        this.selectServerButton.setEnabled(false);
        this.selectServerButton.setBackground(getDrawable(2131230884));
        this.newerLayout.setVisibility(View.VISIBLE);
        this.newerLayout.setBackground(getDrawable(2131230865));
        this.newerLayout.setEnabled(false);
        (this.shareImage = (ImageView) findViewById(2131296370)).setOnClickListener(this);
        this.shareImage.setEnabled(true);
        (this.serverLabel = (TextView) findViewById(2131296437)).setFocusable(false);
        (this.timeLabel = (TextView) findViewById(2131296438)).setFocusable(false);
        (this.protocolLabel = (TextView) findViewById(2131296436)).setFocusable(false);
        setTitle(getString(2131886121, getString(2131886120), "5.2.4"));
        this.adLog = "CREATE_APP";
        ActivityTask startupTask = new ActivityTask(this, 1);
        new Thread(startupTask).start();

        // In-app update check
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(this.activity);
        this.appUpdateManager = updateManager;
        // Without the Play Store the update task fails with code -9.
        Task task = updateManager.getAppUpdateInfo();
        task.addOnSuccessListener(new BillingCallbacks(this));
        // Consent is requested early; requestConsent does nothing for subscribers.
        this.requestConsent(false);

        // In-app review request
        if (this.isInstalledDaysAgo(AppState.reviewDays)) {
            this.reviewManager = ReviewManagerFactory.create(this.activity);
            // Without the Play Store the review task fails with error -1.
            Task reviewFlowTask = this.reviewManager.requestReviewFlow();
            reviewFlowTask.addOnCompleteListener(new BillingCallbacks(this));
        }
        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkCallback = new VpnNetworkCallback(this, 1);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        // The callback watches networks with internet capability and is unregistered in onDestroy.
        this.connectivityManager.registerNetworkCallback(request, this.networkCallback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(2131623936, menu);
        // The item is hidden while a connection is being started.
        menu.findItem(2131296571).setVisible(!AppState.connecting);
        this.uiUpdate2();
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            VpnNetworkCallback networkCallback = this.networkCallback;
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    /**
     * Every menu action first clears the ad quota, so returning from these screens does not bring
     * an interstitial. App settings also refreshes AppState.excludedApps before the screen opens.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2131296600:
                this.adCounterNeeded = 0;
                this.uiUpdate();
                this.lastOperation = 4;
                this.activityState = 0;
                AppState.excludedApps = this.getExcludedApps();
                startActivityForResult(new Intent(this, AppsSetingsActivity.class), 1);
                break;
            case 2131296601:
                this.adCounterNeeded = 0;
                this.uiUpdate();
                this.closeNotificationSubscripe(true);
                break;
            case 2131296602:
                this.adCounterNeeded = 0;
                this.uiUpdate();
                this.lastOperation = 5;
                this.activityState = 0;
                startActivityForResult(new Intent(this, SettingsActivity.class), 1);
                break;
            case 2131296603: {
                this.adCounterNeeded = 0;
                if (!AppState.shareEnabled) {
                    break;
                }
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.SUBJECT", getString(2131886120));
                sendIntent.putExtra("android.intent.extra.TEXT",
                        "https://play.google.com/store/apps/details?utm_source=bbvpn&id=bbv.avdev.bbvpn\n\n");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                try {
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(shareIntent);
                    }
                    break;
                } catch (ActivityNotFoundException exx) {
                    break;
                }
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.paused = true;
    }

    /**
     * Skipped entirely while pinging (state 3). Otherwise it clears paused and adShowing, and
     * outside startup refills ads and re-checks billing. It reloads the server list, may launch
     * the review flow or raise the ad quota, sets activityState to 2 and restarts the ad wait.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.activityState == 3) {
            return;
        }
        this.paused = false;
        AppState.adShowing = false;
        this.uiUpdate();
        if (this.handler == null) {
            this.handler = new Handler(this.getMainLooper());
        }
        if (this.activityState != 1) {
            this.reloadAdsIfNeeded();
            this.initBilling();
        }
        // The server list is rebuilt on each resume before a server is selected.
        ServerList.populateServers();
        this.selectServer();
        this.uiUpdate2();
        if (this.activityState == 1) {
            this.closeServiceWithDelay(false);
        } else if (this.adCounterNeeded == 0 && this.appRateDialogHasShown) {
            ReviewInfo info = this.reviewInfo;
            if (info != null) {
                this.appRateDialogHasShown = false;
                this.reviewManager.launchReviewFlow(this.activity, info).addOnCompleteListener(new ActionCallback(18));
            }
        }
        // With AppState.adIntervalMinutes 3, an ad last shown more than 180000 ms ago raises the
        // quota to at least adsOnResume. This applies only while the VPN is active and there is no
        // subscription.
        if (!isSubscribed() && !this.hasSubscription && isOMode()
                && this.lastAdShownTime < System.currentTimeMillis() - AppState.adIntervalMinutes * 60000L) {
            int adCounter = this.adCounterNeeded;
            int minAds = AppState.adsOnResume;
            if (adCounter < minAds) {
                this.adCounterNeeded = minAds;
            }
        }
        if (this.activityState == 1) {
            this.closeServiceWithDelay(false);
            return;
        }
        this.activityState = 2;
        if (AppState.currentServer == null) {
            this.protocolLabel.setText("");
        } else {
            this.connectButton.setEnabled(true);
            boolean active = isOMode();
            int tcpText = 2131886359;
            if (active) {
                this.protocolLabel.setText(AppState.protocol.equals("udp") ? 2131886361 : tcpText);
            } else {
                this.protocolLabel.setText(AppState.getProtocol(this).equals("udp") ? 2131886361 : tcpText);
            }
        }
        this.closeServiceWithDelay(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Clears the ad quota, re-checks billing and refills ads, then opens ServersActivity. The
     * subscription state is passed so that screen can show which servers are available.
     */
    public final void openServerList() {
        this.adCounterNeeded = 0;
        this.initBilling();
        this.activityState = 0;
        this.adLog = "CHANGE_SERVER";
        this.uiUpdate();
        this.tryShowAd(false);
        this.activityState = 0;
        Intent intent = new Intent(this, ServersActivity.class);
        intent.putExtra("isSubscribed", isSubscribed());
        startActivityForResult(intent, 1);
    }

    /**
     * Subscribers skip consent; otherwise DeferredAction runs on the UI thread, with force passed
     * along.
     */
    public final void requestConsent(boolean force) {
        if (isSubscribed() && this.hasSubscription) {
            return;
        }
        runOnUiThread(new DeferredAction(this, force));
    }

    /**
     * Checks the ad, not just a flag: an ad older than AppState.adExpiryMinutes is dropped and the
     * slot reset, so this call can change state before it answers.
     */
    public final boolean isMainAdLoaded() {
        if (this.mInterstitialAd != null && this.adLoadedTime < System.currentTimeMillis() - AppState.adExpiryMinutes * 60000L) {
            this.mInterstitialAd = null;
            this.adRequestTime = 0L;
            this.adLoadedTime = 0L;
            this.adFailCount = 0;
        }
        return this.mInterstitialAd != null;
    }

    /**
     * Same expiry check as isMainAdLoaded, applied to the second slot and its *2 fields.
     */
    public final boolean isSecondAdLoaded() {
        if (this.mInterstitialAdSuperSmart != null && this.adLoadedTime2 < System.currentTimeMillis() - AppState.adExpiryMinutes * 60000L) {
            this.mInterstitialAdSuperSmart = null;
            this.adRequestTime2 = 0L;
            this.adLoadedTime2 = 0L;
            this.adFailCount2 = 0;
        }
        return this.mInterstitialAdSuperSmart != null;
    }
}
