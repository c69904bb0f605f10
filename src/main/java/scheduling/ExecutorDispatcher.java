package scheduling;

import coroutinecontext.ExecutionContext;

import coroutinecore.ExecutorBackedDispatcher;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public abstract class ExecutorDispatcher extends ExecutorBackedDispatcher {
    public TaskScheduler pool;

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        TaskScheduler scheduler = this.pool;
        AtomicLongFieldUpdater stateUpdater = TaskScheduler.STATE;
        // Every task goes to the pool marked as non-blocking.
        scheduler.dispatch(runnable, false);
    }
}
