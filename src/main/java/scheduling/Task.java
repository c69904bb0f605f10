/*
 * A Runnable stamped with its submission time and a blocking flag, both fixed when it is built.
 */
package scheduling;

public abstract class Task implements Runnable {
    public final long submissionTime;
    public final boolean blocking;

    public Task(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}
