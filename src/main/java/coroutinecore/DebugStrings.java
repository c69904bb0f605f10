/*
 * Integer.toHexString gives lowercase hex without leading zeros, e.g. 1f for an identity hash of
 * 31.
 */
package coroutinecore;

public final class DebugStrings {
    // the identity hash in hex, as Object.toString shows it
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
