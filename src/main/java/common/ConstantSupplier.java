/*
 * A Supplier that returns the object it was built with; equality and hash follow that object, so
 * two suppliers of equal values compare equal.
 */
package common;

import java.util.Objects;

import java.io.Serializable;

public final class ConstantSupplier implements Supplier, Serializable {
    public final Object instance;

    public ConstantSupplier(Object obj) {
        this.instance = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            // Objects.equals accepts null, so two suppliers that both hold null are equal.
            return Objects.equals(this.instance, ((ConstantSupplier) obj).instance);
        }
        return false;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.instance);
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + this.instance + ")";
    }
}
