/*
 * Dispatcher that hands every task to the shared scheduler's pool, passing true as the second
 * argument where ExecutorDispatcher passes false.
 */
package scheduling;

import coroutinecontext.ExecutionContext;

import coroutinecore.BaseDispatcher;

import coroutineinternal.SystemProps;

public final class DefaultDispatcher extends BaseDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        SharedScheduler.INSTANCE.pool.dispatch(runnable, true);
    }

    @Override
    public final BaseDispatcher limitParallelism(int parallelism) {
        SystemProps.checkParallelism(parallelism);
        // Any limit at or above MAX_POOL_SIZE returns this dispatcher unchanged; smaller limits go
        // to the base class.
        return parallelism >= SchedulerSettings.MAX_POOL_SIZE ? this : super.limitParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
