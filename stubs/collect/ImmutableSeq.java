// Stand-in for the Play Billing client's list helpers (not served here): an unmodifiable list.
package collect;

import java.util.AbstractList;

public abstract class ImmutableSeq extends AbstractList<Object> {
    /** The first size items. */
    public static ArraySeq fromArray(int size, Object[] items) {
        return new ArraySeq(items, size);
    }
}
