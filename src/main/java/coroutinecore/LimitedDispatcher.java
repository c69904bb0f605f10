/*
 * dispatch queues the task first and then tries to claim one of parallelism slots in running; a
 * claimed slot sends this object to the dispatcher below as a worker. When no slot is free, the
 * task waits in the queue for a worker that is already running.
 */
package coroutinecore;

import coroutinecontext.ExecutionContext;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

// Queues its tasks and runs them on the dispatcher below with at most parallelism workers; each
// worker takes queued tasks one after another until the queue is empty.
public final class LimitedDispatcher extends BaseDispatcher implements Runnable {
    public final BaseDispatcher dispatcher;
    public final int parallelism;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public final AtomicInteger running = new AtomicInteger();

    public LimitedDispatcher(BaseDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        // Queuing before claiming a slot means a worker that is just finishing still sees the task
        // in its final queue check.
        this.queue.add(runnable);
        if (tryStartWorker()) {
            this.dispatcher.dispatch(context, this);
        }
    }

    @Override
    public final void run() {
        do {
            Runnable task;
            while ((task = this.queue.poll()) != null) {
                try {
                    task.run();
                } catch (Throwable t) {
                    // a failing task is reported and the worker goes on, so its slot is not lost
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
                }
            }
            this.running.decrementAndGet();
            // A task queued while every worker was busy is picked up here.
        } while (!this.queue.isEmpty() && tryStartWorker());
    }

    /**
     * Claims a slot by compare-and-set and retries when another thread changed the count in
     * between; with parallelism 2 and running at 2, it returns false and leaves the count as it
     * is.
     */
    public final boolean tryStartWorker() {
        while (true) {
            int count = this.running.get();
            if (count >= this.parallelism) {
                return false;
            }
            if (this.running.compareAndSet(count, count + 1)) {
                return true;
            }
        }
    }
}
