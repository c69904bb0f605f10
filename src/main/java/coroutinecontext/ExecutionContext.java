package coroutinecontext;

// What a dispatcher is told about the work it is handed.
public interface ExecutionContext {
}
