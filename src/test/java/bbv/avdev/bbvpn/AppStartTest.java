/*
 * Checks the installer line App.onCreate writes to the crash reporter for no installer, the Play
 * Store package and any other package, and that no exception was recorded meanwhile.
 */
package bbv.avdev.bbvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import crash.CrashReporter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App.onCreate loads its libraries and records the installer with the crash reporter. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void recordsInstallerLine() throws Exception {
        CrashReporter reporter = CrashReporter.getInstance();
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric has started the app already, with no installer known.
        assertEquals("Installer: Sideloaded (null)", lastLine(reporter));

        app.getPackageManager().setInstallerPackageName("bbv.avdev.bbvpn", "com.android.vending");
        // onCreate is called again by hand so it reads the installer set just before.
        app.onCreate();
        assertEquals("Installer: Google Play", lastLine(reporter));
        app.getPackageManager().setInstallerPackageName("bbv.avdev.bbvpn", "org.example.store");
        app.onCreate();
        assertEquals("Installer: org.example.store", lastLine(reporter));
        assertTrue(reporter.exceptions.toString(), reporter.exceptions.isEmpty());
    }

    /** The newest log entry without its elapsed-time prefix, once the reporter has written it. */
    private static String lastLine(CrashReporter reporter) throws Exception {
        // An empty task is waited on so log writes already submitted to the reporter's executor
        // get to run first.
        reporter.core.worker.executor.submit(() -> { }).get();
        List<String> log = reporter.core.log;
        String line = log.get(log.size() - 1);
        // Example: a line "120 Installer: Google Play" gives "Installer: Google Play".
        return line.substring(line.indexOf(' ') + 1);
    }
}
