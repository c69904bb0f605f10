/*
 * Robolectric tests of the in-app update check and review: first with the real managers, which
 * fail for lack of a Play Store, then with the Play Core fakes swapped into the activity. An
 * install date ten days back is seeded before the activity starts.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.servers.BillingCallbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The in-app update check and the in-app review. */
@RunWith(RobolectricTestRunner.class)
public class PlayLibrariesTest {
    private ActivityController<BBVActivity> controller;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        Fixtures.localServers();
        // installed long enough ago for the review request
        RuntimeEnvironment.getApplication().getSharedPreferences("bbvpn_pref_file", 0).edit()
                .putLong("bbvpn_install_date", System.currentTimeMillis() - 10 * 86400000L).commit();
        controller = Robolectric.buildActivity(BBVActivity.class).setup();
        Start.settle(15000);
    }

    /**
     * Settles, requires the task finished, and returns its exception, which is null for a success.
     */
    private static Exception failure(Task task) throws Exception {
        Start.settle(2000);
        assertTrue(task.isComplete());
        return task.getException();
    }

    @Test
    public void withoutPlayStoreBothFailQuietly() throws Exception {
        BBVActivity a = controller.get();
        // Both failures must complete the tasks without throwing into the test; the codes are the
        // ones the libraries return in the sandbox.
        assertEquals(-9, ((InstallException) failure(a.appUpdateManager.getAppUpdateInfo())).getErrorCode());
        assertEquals(-1, ((ReviewException) failure(a.reviewManager.requestReviewFlow())).getErrorCode());
        assertNull(a.reviewInfo);
        // Even without review info, the resume sets appRateDialogHasShown.
        controller.pause().resume();
        Start.settle(2000);
        assertTrue(a.appRateDialogHasShown);
    }

    @Test
    public void availableUpdateStartsFlowAndReviewLaunchesOnResume() throws Exception {
        BBVActivity a = controller.get();
        FakeAppUpdateManager update = new FakeAppUpdateManager(a);
        // The fake replaces the activity's manager, so later code paths use it.
        a.appUpdateManager = update;
        update.setUpdateNotAvailable();
        // BillingCallbacks is the success listener; with no update it opens no flow.
        update.getAppUpdateInfo().addOnSuccessListener(new BillingCallbacks(a));
        Start.settle(1000);
        assertFalse(update.isImmediateFlowVisible());
        // 999 is the available version code; the same listener now opens the immediate flow.
        update.setUpdateAvailable(999);
        update.getAppUpdateInfo().addOnSuccessListener(new BillingCallbacks(a));
        Start.settle(1000);
        assertTrue(update.isImmediateFlowVisible());

        FakeReviewManager review = new FakeReviewManager(a);
        a.reviewManager = review;
        // The completed review request stores reviewInfo and sets appRateDialogHasShown.
        review.requestReviewFlow().addOnCompleteListener(new BillingCallbacks(a));
        Start.settle(1000);
        assertNotNull(a.reviewInfo);
        assertTrue(a.appRateDialogHasShown);
        // The next resume launches the stored review and appRateDialogHasShown reads false
        // afterwards.
        controller.pause().resume();
        Start.settle(2000);
        assertFalse(a.appRateDialogHasShown);
    }
}
