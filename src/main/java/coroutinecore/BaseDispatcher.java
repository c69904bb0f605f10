/*
 * Subclasses decide where a dispatched runnable runs; limitParallelism checks its argument first,
 * so a level below 1 throws before any LimitedDispatcher wraps this dispatcher.
 */
package coroutinecore;

import coroutinecontext.ExecutionContext;

import coroutineinternal.SystemProps;

public abstract class BaseDispatcher {
    public abstract void dispatch(ExecutionContext context, Runnable runnable);

    // A dispatcher that runs at most parallelism tasks at once on this one.
    public BaseDispatcher limitParallelism(int parallelism) {
        SystemProps.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }
}
