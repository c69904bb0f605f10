/*
 * Because close is redeclared without throws IOException, callers can close it without catching
 * that exception.
 */
package coroutinecore;

import java.io.Closeable;

// A dispatcher with threads of its own, which close() gives back.
public abstract class ExecutorBackedDispatcher extends BaseDispatcher implements Closeable {
    @Override
    public abstract void close();
}
