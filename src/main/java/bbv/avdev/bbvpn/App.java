/*
 * Sets up the application process: it stores the application context in a static field, loads two
 * native libraries through ReLinker, then logs how the app was installed to the crash reporter.
 * Library load failures are recorded as exceptions and do not stop start-up. The installer lookup
 * and the log submission each catch their own errors, so neither can abort onCreate.
 */
package bbv.avdev.bbvpn;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import crash.CrashReporter;

import crashcore.LogEntryTask;
import crashcore.ReporterCore;

import com.getkeepsafe.relinker.ReLinker;

public class App extends Application {
    /**
     * Static handle to the application context; it stays null until onCreate assigns it.
     */
    public static Context context;

    @Override
    public final void onCreate() {
        super.onCreate();
        App.context = getApplicationContext();
        try {
            // The ovpnutil library is skipped when Build.FINGERPRINT is "robolectric", as in
            // Robolectric test runs; crypt is loaded either way.
            if (!"robolectric".equals(Build.FINGERPRINT)) {
                Context context = App.context;
                if (context == null) {
                    throw new IllegalArgumentException("Given context is null");
                }
                ReLinker.loadLibrary(context, "ovpnutil");
            }
            Context context2 = App.context;
            if (context2 == null) {
                throw new IllegalArgumentException("Given context is null");
            }
            ReLinker.loadLibrary(context2, "crypt");
        } catch (Exception e) {
            // A failed load of either library lands here; if ovpnutil fails, crypt is not
            // attempted.
            CrashReporter.getInstance().recordException(e);
        }
        String installerPackageName;
        CrashReporter reporter;
        try {
            installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
            reporter = CrashReporter.getInstance();
        } catch (Exception e) {
            // the installer is only informational
            return;
        }
        ReporterCore core = reporter.core;
        try {
            // A null installer name is logged as sideloaded, the com.android.vending package gets
            // its fixed label, and any other name is logged as given.
            if (installerPackageName == null) {
                // Each entry carries the milliseconds since the reporter core's startTime (a
                // startTime 1500 ms ago gives 1500) and is submitted to the core's worker executor
                // rather than written here.
                long elapsed = System.currentTimeMillis() - core.startTime;
                core.worker.executor.submit(new LogEntryTask(core, elapsed, "Installer: Sideloaded (null)", 0));
            } else if (installerPackageName.equals("com.android.vending")) {
                long elapsed = System.currentTimeMillis() - core.startTime;
                core.worker.executor.submit(new LogEntryTask(core, elapsed, "Installer: Google Play", 0));
            } else {
                String message = "Installer: ".concat(installerPackageName);
                long elapsed = System.currentTimeMillis() - core.startTime;
                core.worker.executor.submit(new LogEntryTask(core, elapsed, message, 0));
            }
        } catch (Exception e) {
            // the installer is only informational
        }
    }
}
