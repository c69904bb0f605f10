/*
 * Wraps a Supplier so its value is computed on the first get() and then reused, with concurrent
 * first calls serialized on a lock.
 */
package common;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    /**
     * Volatile, so a thread that reads true also sees the value written before it; transient, so a
     * deserialized copy starts uninitialized.
     */
    public transient volatile boolean initialized;
    public final Supplier delegate;
    public final transient Object lock = new Object();
    public transient Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        // double-checked locking so the delegate is asked only once
        if (!this.initialized) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have finished the first
                // call while this one waited; a null result is cached like any other value.
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object obj = this.delegate;
        // Before the first get() the text names the delegate; afterwards it shows the cached
        // value.
        if (this.initialized) {
            obj = "<supplier that returned " + this.value + ">";
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
