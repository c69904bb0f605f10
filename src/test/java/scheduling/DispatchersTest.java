/*
 * Tests of the scheduling dispatchers. IoDispatcher must run work on another thread, use a
 * parallelism of max(64, cpu count) and refuse close. A limitParallelism(2) view of
 * DefaultDispatcher must never run more than two tasks at once, and a limit of 0 must be rejected.
 * SystemProps.intProp must let a system property override its default.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import coroutinecontext.EmptyExecutionContext;

import coroutinecore.BaseDispatcher;
import coroutinecore.LimitedDispatcher;

import coroutineinternal.SystemInfo;
import coroutineinternal.SystemProps;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;

/** The dispatchers. */
public class DispatchersTest {
    @Test
    public void ioRunsOnAnotherThreadAndRefusesClose() throws Exception {
        Thread[] ran = new Thread[1];
        // The latch lets the test wait up to 5 s for the task; the running thread is kept in an
        // array so the lambda can store it.
        CountDownLatch done = new CountDownLatch(1);
        IoDispatcher.INSTANCE.execute(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
        // For example, with 8 CPUs the limit is 64, and with 128 CPUs it is 128.
        assertEquals(Math.max(64, SystemInfo.cpuCount), ((LimitedDispatcher) IoDispatcher.DISPATCHER).parallelism);
        assertThrows(IllegalStateException.class, IoDispatcher.INSTANCE::close);
    }

    @Test
    public void limitedParallelism() throws Exception {
        BaseDispatcher limited = DefaultDispatcher.INSTANCE.limitParallelism(2);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(8);
        for (int i = 0; i < 8; i++) {
            limited.dispatch(EmptyExecutionContext.INSTANCE, () -> {
                // most keeps the peak of concurrently running tasks. The 30 ms park keeps each
                // task busy long enough that more than two would overlap if the limit were not
                // kept; eight tasks in pairs take at least about 120 ms.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                LockSupport.parkNanos(30000000L);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(most.get() <= 2);
        assertThrows(IllegalArgumentException.class, () -> DefaultDispatcher.INSTANCE.limitParallelism(0));
    }

    @Test
    public void propertyOverridesDefault() {
        // With the property unset, the first argument comes back.
        assertEquals(64, SystemProps.intProp(64, 12, "test.parallelism"));
        System.setProperty("test.parallelism", "3");
        assertEquals(3, SystemProps.intProp(64, 12, "test.parallelism"));
        // Cleared so that later tests see the default again.
        System.clearProperty("test.parallelism");
    }
}
