// Stand-in for Crashlytics' core (not served here): writes one log entry.
package crashcore;

public final class LogEntryTask implements Runnable {
    public final ReporterCore core;
    public final long elapsed;
    public final String message;

    public LogEntryTask(ReporterCore core, long elapsed, String message, int kind) {
        this.core = core;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        this.core.log.add(this.elapsed + " " + this.message);
    }
}
