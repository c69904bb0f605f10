/*
 * Base for dispatchers that run each task on their own TaskScheduler in pool, passing false as the
 * second dispatch argument.
 */
package scheduling;

import coroutinecontext.ExecutionContext;

import coroutinecore.ExecutorBackedDispatcher;


public abstract class ExecutorDispatcher extends ExecutorBackedDispatcher {
    public TaskScheduler pool;

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        // pool must be set before the first dispatch, or this call throws NullPointerException.
        TaskScheduler scheduler = this.pool;
        scheduler.dispatch(runnable, false);
    }
}
