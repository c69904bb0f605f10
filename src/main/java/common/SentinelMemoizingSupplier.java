/*
 * Memoizes a Supplier as MemoizingSupplier does, but marks completion by swapping the delegate for
 * a shared sentinel instead of setting a flag. This also drops the reference to the original
 * delegate after its first call.
 */
package common;

import callbacks.IndexedCallback;

public final class SentinelMemoizingSupplier implements Supplier {
    public static final IndexedCallback SENTINEL = new IndexedCallback(22);
    /**
     * Volatile, so a reader that sees the sentinel also sees the value stored before the swap.
     */
    public volatile Supplier delegate;
    public final Object lock = new Object();
    public Object value;

    public SentinelMemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        Supplier supplier = this.delegate;
        IndexedCallback sentinel = SENTINEL;
        // the delegate is replaced by the sentinel once its value is stored
        if (supplier != sentinel) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have completed the call
                // while this one waited.
                if (this.delegate != sentinel) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = sentinel;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first call the text shows the delegate; after it, the text shows the cached
        // value.
        if (obj == SENTINEL) {
            obj = "<supplier that returned " + this.value + ">";
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
