/*
 * Robolectric tests that drive the main activity through its menu, buttons and activity results
 * into the settings, apps and subscription screens, billing purchase handling, sharing and the
 * notice dialog. setUp resets shared static state and loads the local server list before every
 * test, because the tests below change AppState fields and the billing purchase list directly.
 * started() takes the next started-activity intent from the main screen's queue and checks its
 * target class. plan() builds a subscription screen, clicks a plan and returns its result intent,
 * which the tests hand to main.onActivityResult. Billing comes from the BillingConnection stub, so
 * every purchase flow ends cancelled and only purchases a test adds are owned.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.servers.BillingCallbacks;
import app.servers.NoticeDialogFragment;

import billing.BillingConnection;
import billing.BillingResponse;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import state.AppState;

/** Settings, apps, subscription, purchases, share and the notice dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * JSON for a purchase of this app's package with token t1, deliberately left unclosed so that
     * each test appends one more field and the closing brace, e.g. OURS +
     * ",\"acknowledged\":true}".
     */
    private static final String OURS = "{\"packageName\":\"bbv.avdev.bbvpn\",\"purchaseToken\":\"t1\"";
    /**
     * The same private preferences file the app writes (AppState.prefsName, mode 0), read here to
     * check what the screens saved.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(AppState.prefsName, 0);

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.localServers();
    }

    @After
    public void tearDown() {
        // shareEnabled is static and the share test sets it to false, so it is restored after
        // every test, even one whose assertion failed, to keep sharing on for later tests.
        AppState.shareEnabled = true;
    }

    private static Intent started(BBVActivity main, Class<?> screen) {
        // Each call consumes one queued start, so calls must follow the order in which the screens
        // were started. With nothing queued, intent is null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tcpChosenInSettingsIsSavedAndShown() throws Exception {
        ActivityController<BBVActivity> controller = Robolectric.buildActivity(BBVActivity.class).setup();
        // setup() runs create, start and resume; settle then runs 15 simulated seconds so that
        // start-up work posted from worker threads is done before the label is read.
        Start.settle(15000);
        BBVActivity main = controller.get();
        assertEquals("UDP", main.protocolLabel.getText().toString());
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                started(main, SettingsActivity.class)).setup().get();
        // The one click must both save "tcp" under connection_protocol and finish the settings
        // screen, as the next two asserts require.
        settings.findViewById(R.id.radio_tcp).performClick();
        assertEquals("tcp", prefs.getString("connection_protocol", null));
        assertTrue(settings.isFinishing());
        // The label is only checked after a pause and resume of the main screen, the point at
        // which it is expected to show the saved protocol.
        controller.pause().resume();
        assertEquals("TCP", main.protocolLabel.getText().toString());
    }

    @Test
    public void uncheckedAppKeptOutOfTunnel() throws Exception {
        // Package names and labels are crossed (the zeta package is labelled Alpha) so that the
        // order asserted below can only come from sorting by label, not by package name.
        install("org.example.zeta", "Alpha Mail");
        install("com.example.alpha", "Zeta Player");
        BBVActivity main = Fixtures.startMain();
        shadowOf(main).clickMenuItem(R.id.menu_apps);
        AppsSetingsActivity apps = Robolectric.buildActivity(AppsSetingsActivity.class,
                started(main, AppsSetingsActivity.class)).setup().get();
        // The list fills off the main thread: this polls up to 250 times at 20 ms (about 5 s),
        // idling the looper each time, until two rows are laid out.
        for (int i = 0; i < 250 && apps.list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Sorted by label, this app left out.
        assertEquals(2, apps.adapter.getCount());
        String[] labels = {"Alpha Mail", "Zeta Player"};
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], ((TextView) apps.list.getChildAt(i).findViewById(R.id.app_label)).getText());
            assertNotNull(((ImageView) apps.list.getChildAt(i).findViewById(R.id.app_icon)).getDrawable());
        }
        // Row 0 is "Alpha Mail", i.e. org.example.zeta; its switch starts checked, meaning the app
        // still goes through the tunnel.
        CompoundButton toggle = apps.list.getChildAt(0).findViewById(R.id.app_switch);
        assertTrue(toggle.isChecked());
        // Unchecking must reach AppState, the saved string set and getExcludedApps, which also
        // holds com.dv.adm although this test never chose it.
        toggle.performClick();
        assertTrue(AppState.excludedApps.contains("org.example.zeta"));
        assertTrue(prefs.getStringSet(main.getString(R.string.pref_excluded_apps), null).contains("org.example.zeta"));
        assertTrue(main.getExcludedApps().containsAll(Arrays.asList("org.example.zeta", "com.dv.adm")));
    }

    private static void install(String packageName, String label) {
        // Registers a minimal package with the shadow package manager; nonLocalizedLabel gives the
        // label directly, without any resource lookup.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent plan(int button) {
        // A fresh subscription screen for each plan; the click must finish the screen, and its
        // result intent is what main receives.
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void planBuiltIntoPurchaseFlowThatEndsUnpaid() throws Exception {
        BBVActivity main = Fixtures.startMain();
        shadowOf(main).clickMenuItem(R.id.menu_upgrade);
        started(main, SubscriptionActivity.class);
        // Both the menu item and the upgrade button open the subscription screen; each started()
        // call consumes one of the two starts.
        main.findViewById(R.id.button_upgrade).performClick();
        started(main, SubscriptionActivity.class);
        // The flow is built for the chosen plan's product only; its cancelled end clears the flag.
        AppState.productDetails.remove("01bbvpn_m");
        for (int button : new int[] {R.id.monthly_button, R.id.yearly_button}) {
            Intent result = plan(button);
            assertEquals("SUBSCRIPTION", result.getStringExtra("RESULT"));
            // The flag is set to true before each result, so only a flow that was launched and
            // then cancelled by the stub can clear it. Monthly lost its details above, so no flow
            // is launched and the flag stays true; yearly has details, so its flow ends unpaid and
            // the flag becomes false.
            main.hasSubscription = true;
            // Request code 1 and result code -1 (Activity.RESULT_OK), as the subscription screen
            // reports a chosen plan.
            main.onActivityResult(1, -1, result);
            ShadowLooper.idleMainLooper();
            assertEquals(button == R.id.monthly_button, main.hasSubscription);
        }
        // The static subscription state stays false because neither flow produced an owned
        // purchase.
        assertFalse(BBVActivity.isSubscribed());
        // Without product details: a message and a new query.
        AppState.productDetails.clear();
        main.onActivityResult(1, -1, plan(R.id.yearly_button));
        assertEquals(main.getString(R.string.no_product_details), ShadowToast.getTextOfLatestToast());
        // The stub answers product queries at once from the ids asked for, so the yearly entry is
        // back in the map right after the toast.
        assertTrue(AppState.productDetails.containsKey("01bbvpn_y"));
    }

    @Test
    public void handlePurchaseBranches() throws Exception {
        BBVActivity main = Fixtures.startMain();
        // Index 0 has purchaseState 4, which the Play Billing Purchase class reads as pending;
        // index 1 belongs to another package; index 2 is ours and not yet acknowledged; index 3 is
        // ours and acknowledged.
        String[] purchases = {OURS + ",\"purchaseState\":4}", "{\"packageName\":\"org.other\",\"purchaseToken\":\"t\"}",
                OURS + ",\"acknowledged\":false}", OURS + ",\"acknowledged\":true}"};
        for (int i = 0; i < purchases.length; i++) {
            // The flag starts true for the two rejected purchases, so false afterwards proves
            // handlePurchase cleared it, and false for ours, so true proves it was set.
            // subscriptionChecked is reset each round so every purchase shows its own effect.
            main.hasSubscription = i < 2;
            AppState.subscriptionChecked = false;
            main.handlePurchase(new Purchase(purchases[i]));
            // Pending and foreign: checked, not subscribed; ours subscribes, acknowledged first if needed.
            assertEquals(i >= 2, main.hasSubscription);
            // subscriptionChecked is set only on the two rejecting branches (i = 0 and 1).
            assertEquals(i < 2, AppState.subscriptionChecked);
        }
    }

    @Test
    public void ownedPurchaseSubscribesAndCancelledUpdateBuysNothing() throws Exception {
        // Added before the main screen starts so that its start-up purchase query already finds an
        // owned, acknowledged purchase.
        BillingConnection.purchases.add(new Purchase(OURS + ",\"acknowledged\":true}"));
        BBVActivity main = Fixtures.startMain();
        assertTrue(BBVActivity.isSubscribed() && main.hasSubscription);
        main.hasSubscription = false;
        BillingCallbacks callbacks = new BillingCallbacks(main);
        // Response code 1 (USER_CANCELED in Play Billing) must not subscribe even though the list
        // holds our purchase; code 0 with the same list does. Each call is followed by idling the
        // looper so that any posted handling runs.
        callbacks.onPurchasesUpdated(new BillingResponse(1), BillingConnection.purchases);
        ShadowLooper.idleMainLooper();
        assertFalse(main.hasSubscription || AppState.subscriptionActive);
        callbacks.onPurchasesUpdated(new BillingResponse(0), BillingConnection.purchases);
        ShadowLooper.idleMainLooper();
        assertTrue(main.hasSubscription);
    }

    @Test
    public void shareSendsStoreLinkOnlyWhenEnabled() throws Exception {
        // A target registered for text/plain ACTION_SEND gives the share chooser something to
        // resolve.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        BBVActivity main = Fixtures.startMain();
        // Round 0 clicks only the image while sharing is enabled, round 1 only the menu item while
        // enabled, and round 2 both while disabled, when no chooser may start at all.
        for (int i = 0; i < 3; i++) {
            AppState.shareEnabled = i < 2;
            if (i != 1) {
                main.findViewById(R.id.share_image).performClick();
            }
            if (i != 0) {
                shadowOf(main).clickMenuItem(R.id.menu_share);
            }
            Intent chooser = shadowOf(main).getNextStartedActivity();
            if (i == 2) {
                assertNull(chooser);
                break;
            }
            // The chooser carries the actual send intent as EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?utm_source=bbvpn&id=bbv.avdev.bbvpn"));
        }
    }

    @Test
    public void noticeDialogOpensSubscriptionOrClosesApp() throws Exception {
        BBVActivity main = Fixtures.startMain();
        AlertDialog dialog = showNotice(main);
        assertEquals(main.getString(R.string.notice_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals(main.getString(R.string.notice_message), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        // The positive button must start the subscription screen. The negative button is then
        // tried on a newly shown dialog and must finish the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        started(main, SubscriptionActivity.class);
        showNotice(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    private static AlertDialog showNotice(BBVActivity main) {
        // The looper is idled so that the fragment transaction commits and the dialog is created
        // before ShadowDialog is asked for the latest one.
        new NoticeDialogFragment().show(main.getSupportFragmentManager(), "notice");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
