/*
 * Subclasses tell whether a reference is held and give it from get.
 */
package common;

// A reference that may be absent; Present is the one that holds it.
public abstract class Optional {
    public abstract Object get();

    public abstract boolean isPresent();
}
