/*
 * Unit tests for the supplier types in common. Both memoizing suppliers must call their delegate
 * once across two get() calls, and ConstantSupplier and Present must compare and hash by the value
 * they hold, including null.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The suppliers and Present. */
public class SuppliersTest {
    @Test
    public void memoizingSuppliersAskTheirDelegateOnce() {
        int[] calls = {0};
        // The count lives in an array so the lambda can change it; each delegate call returns the
        // next count, so a second call would return 2 and fail the asserts.
        Supplier counting = () -> ++calls[0];
        for (Supplier memo : new Supplier[] {new MemoizingSupplier(counting), new SentinelMemoizingSupplier(counting)}) {
            calls[0] = 0;
            assertEquals(1, memo.get());
            assertEquals(1, memo.get());
            assertEquals(1, calls[0]);
        }
    }

    @Test
    public void equality() {
        assertEquals(new ConstantSupplier(null), new ConstantSupplier(null));
        assertEquals(new ConstantSupplier(null).hashCode(), new ConstantSupplier(null).hashCode());
        // Both argument orders are checked so that equals works whichever side holds the null.
        assertNotEquals(new ConstantSupplier(null), new ConstantSupplier("udp"));
        assertNotEquals(new ConstantSupplier("udp"), new ConstantSupplier(null));
        assertEquals(new Present("udp"), new Present("udp"));
        assertEquals(new Present("udp").hashCode(), new Present("udp").hashCode());
        assertNotEquals(new Present("udp"), new Present("tcp"));
    }
}
