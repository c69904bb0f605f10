// Stand-in for the Play Billing client's list helpers (not served here): an unmodifiable list over an array.
package collect;

import java.util.Arrays;

public final class ArraySeq extends ImmutableSeq {
    private final Object[] items;

    ArraySeq(Object[] items, int size) {
        this.items = Arrays.copyOf(items, size);
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
