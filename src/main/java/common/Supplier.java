/*
 * Gives a value on each get; IndexedCallback's get always throws instead.
 */
package common;

public interface Supplier {
    Object get();
}
