/*
 * SharedScheduler passes MAX_POOL_SIZE as TaskScheduler's maximum thread count.
 */
package scheduling;

public final class SchedulerSettings {
    // the most threads the shared pool may start
    public static final int MAX_POOL_SIZE = 2097150;
}
