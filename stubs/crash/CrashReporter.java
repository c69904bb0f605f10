// Stand-in for Crashlytics (not served here): keeps the recorded exceptions for a test to read.
package crash;

import crashcore.ReporterCore;

import java.util.List;
import java.util.Vector;

public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();
    public final ReporterCore core = new ReporterCore();
    public final List<Throwable> exceptions = new Vector<>();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        // Keeps the throwable in memory; Crashlytics logs it as a non-fatal report.
        this.exceptions.add(throwable);
    }
}
