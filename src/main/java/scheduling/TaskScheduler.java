/*
 * dispatch wraps each runnable with the current System.nanoTime and its blocking flag and hands it
 * to a ThreadPoolExecutor, which uses this object as its ThreadFactory.
 */
package scheduling;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

// The threads that run dispatched work. A task that finds no idle thread starts a new one, up to
// maxPoolSize, and a thread left idle for a minute ends.
public final class TaskScheduler implements ThreadFactory {
    /**
     * The updater finds createdWorkers by name and needs it to be a volatile long, so renaming or
     * retyping that field breaks class loading.
     */
    public static final AtomicLongFieldUpdater<TaskScheduler> STATE =
            AtomicLongFieldUpdater.newUpdater(TaskScheduler.class, "createdWorkers");
    public volatile long createdWorkers;
    public final String name;
    public final ThreadPoolExecutor threads;

    public TaskScheduler(int maxPoolSize, String name) {
        this.name = name;
        // A core size of 0 lets every thread time out; the SynchronousQueue holds nothing, so
        // execute hands the task to an idle thread, starts a new one, or rejects it once
        // maxPoolSize threads are busy.
        this.threads = new ThreadPoolExecutor(0, maxPoolSize, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), this);
    }

    public final void dispatch(Runnable runnable, boolean blocking) {
        this.threads.execute(new RunnableTask(System.nanoTime(), runnable, blocking));
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // STATE counts the workers started so far, which numbers their names.
        Thread thread = new Thread(runnable, this.name + "-worker-" + STATE.incrementAndGet(this));
        // the workers don't keep the process alive
        thread.setDaemon(true);
        return thread;
    }
}
