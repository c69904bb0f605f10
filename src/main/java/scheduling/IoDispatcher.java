/*
 * Singleton dispatcher and Executor that forwards every task to DISPATCHER, a parallelism-limited
 * view of DefaultDispatcher built once in the static initializer. execute dispatches with an empty
 * context. close always throws, so the shared instance cannot be shut down through it.
 */
package scheduling;

import coroutinecontext.EmptyExecutionContext;
import coroutinecontext.ExecutionContext;

import coroutinecore.BaseDispatcher;
import coroutinecore.ExecutorBackedDispatcher;

import coroutineinternal.SystemInfo;
import coroutineinternal.SystemProps;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorBackedDispatcher implements Executor {
    public static final BaseDispatcher DISPATCHER;
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    static {
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
        // The first argument is the larger of the CPU count and 64: 8 CPUs give 64 and 96 give 96.
        // The property lookup's result then goes through limitParallelism, which returns
        // DefaultDispatcher itself at or above MAX_POOL_SIZE.
        int cpuCount = SystemInfo.cpuCount;
        // parallelism defaults to at least 64 threads
        DISPATCHER = defaultDispatcher.limitParallelism(
                SystemProps.intProp(cpuCount >= 64 ? cpuCount : 64, 12, "kotlinx.coroutines.io.parallelism"));
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        DISPATCHER.dispatch(context, runnable);
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void execute(Runnable runnable) {
        dispatch(EmptyExecutionContext.INSTANCE, runnable);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
