/*
 * Robolectric tests of the activity's interstitial handling: start-up consent and two ad slots,
 * expiry, load retries, reloading after a failed show, and how many steps the ad wait loop takes
 * before a pending connect runs. Posts can be captured so a test runs the activity's handler work
 * one item at a time.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.servers.AdFullScreenCallback;
import app.servers.AdLoadCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.AppState;

/** Interstitial ads, and the ad wait loop's step limits. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final List<Runnable> posted = new ArrayList<>();

    @Before
    public void setUp() {
        Fixtures.reset();
        Fixtures.localServers();
        // Cleared here so the later assertion proves the activity's start-up muted ads itself.
        MobileAds.appMuted = false;
    }

    /** Keeps what the activity posts on its handler, to be run by the test one at a time. */
    private void recordPosts(BBVActivity activity) {
        activity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // post and postDelayed both end in sendMessageAtTime, so every runnable is kept
                // with its delay ignored and never runs unless the test runs it; true reports the
                // post as accepted.
                return posted.add(msg.getCallback());
            }
        };
    }

    @Test
    public void consentThenTwoMutedSlotsShownWhenOwedAndExpired() throws Exception {
        BBVActivity a = Fixtures.startMain();
        assertTrue(a.consentInformation.canRequestAds());
        assertTrue(a.adsInitialized);
        assertTrue(MobileAds.appMuted);
        InterstitialAd first = a.mInterstitialAd;
        assertNotNull(first);
        assertNotNull(a.mInterstitialAdSuperSmart);

        int shown = InterstitialAd.shownCount;
        // One ad owed: a successful show brings the count to zero and leads to a fresh load into
        // the main slot.
        a.adCounterNeeded = 1;
        assertTrue(a.tryShowAd(true));
        assertEquals(shown + 1, InterstitialAd.shownCount);
        assertEquals(0, a.adCounterNeeded);
        Start.settle(1000);
        assertNotSame(first, a.mInterstitialAd);
        assertTrue(a.isMainAdLoaded());

        long now = System.currentTimeMillis();
        long expiry = AppState.adExpiryMinutes * 60000L;
        // Main slot loaded one second past the expiry window, second slot a minute inside it, so
        // only the second counts as loaded and checking the main one also drops its expired ad.
        a.adLoadedTime = now - expiry - 1000;
        a.adLoadedTime2 = now - expiry + 60000;
        assertFalse(a.isMainAdLoaded());
        assertNull(a.mInterstitialAd);
        assertTrue(a.isSecondAdLoaded());
    }

    @Test
    public void failedLoadRetriesUpToLimitFailedShowReloads() throws Exception {
        BBVActivity a = Fixtures.startMain();
        recordPosts(a);
        AdLoadCallback load = new AdLoadCallback(a, 0);
        a.adFailCount = 0;
        for (int i = 1; i <= AppState.adRetryLimit; i++) {
            posted.clear();
            load.onAdFailedToLoad(new LoadAdError());
            // Each failure under adRetryLimit posts one retry, whose run sends a new request; with
            // a limit of 3, failures 1 and 2 post and failure 3 posts nothing.
            assertEquals(i < AppState.adRetryLimit ? 1 : 0, posted.size());
            if (!posted.isEmpty()) {
                posted.get(0).run();
                assertTrue(a.adRequestTime > 0);
            }
        }
        assertEquals(0, a.adRequestTime);
        shadowOf(Looper.getMainLooper()).idle();

        // A real handler again, so the reload posted by the failed show runs when the looper
        // settles.
        a.handler = new Handler(Looper.getMainLooper());
        a.adsInitialized = false;
        a.mInterstitialAd = new InterstitialAd();
        new AdFullScreenCallback(load, 0).onAdFailedToShowFullScreenContent(new AdError());
        assertNull(a.mInterstitialAd);
        Start.settle(1000);
        assertNotNull(a.mInterstitialAd);
    }

    /** Steps the wait loop with no ads loaded until the pending connect runs; returns the steps. */
    private int stepsUntilConnect(BBVActivity a, int state, int owed) {
        a.activityState = state;
        a.adCounterNeeded = owed;
        a.connectAfterInterstitial = 1;
        a.waitingForAds = false;
        posted.clear();
        a.closeServiceWithDelay(false);
        int steps = 0;
        // One step per recorded post; stops once the connect has run or nothing more was posted,
        // and the assertion below tells those apart.
        while (a.connectAfterInterstitial == 1 && !posted.isEmpty()) {
            posted.remove(0).run();
            steps++;
        }
        assertEquals(0, a.connectAfterInterstitial);
        return steps;
    }

    @Test
    public void waitLoopStepLimits() throws Exception {
        BBVActivity a = Fixtures.startMain();
        a.adsInitialized = false;
        a.mInterstitialAd = null;
        a.mInterstitialAdSuperSmart = null;
        recordPosts(a);
        assertEquals(AppState.waitStepsResume, stepsUntilConnect(a, 2, 0));
        assertEquals(AppState.waitStepsStartup, stepsUntilConnect(a, 1, 1));
        assertEquals(AppState.waitStepsDefault, stepsUntilConnect(a, 0, 0));
        // The limit depends on activityState and owed ads: two owed ads at state 0 take twice
        // waitStepsPerAd.
        assertEquals(AppState.waitStepsPerAd * 2, stepsUntilConnect(a, 0, 2));
    }
}
