/*
 * An ExecutionContext that holds nothing; INSTANCE is the one shared object.
 */
package coroutinecontext;

public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();
}
