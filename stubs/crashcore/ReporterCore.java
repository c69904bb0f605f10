// Stand-in for Crashlytics' core (not served here): keeps the log entries for a test to read.
package crashcore;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReporterCore {
    public final long startTime = System.currentTimeMillis();
    public final Worker worker = new Worker();
    /** "elapsed-ms message" per entry. */
    public final List<String> log = new Vector<>();

    public static final class Worker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
