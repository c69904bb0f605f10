/*
 * INSTANCE builds one TaskScheduler, so its workers are named DefaultDispatcher-worker-N; close
 * always throws, so that pool can't be shut down through this dispatcher.
 */
package scheduling;

// The one pool behind the default and IO dispatchers.
public final class SharedScheduler extends ExecutorDispatcher {
    public static final SharedScheduler INSTANCE = new SharedScheduler();

    public SharedScheduler() {
        this.pool = new TaskScheduler(SchedulerSettings.MAX_POOL_SIZE, "DefaultDispatcher");
    }

    @Override
    public final void close() {
        // This dispatcher is shared, so closing it is always refused.
        throw new IllegalStateException("Dispatchers.Default cannot be closed");
    }
}
