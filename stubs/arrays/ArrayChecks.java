// Stand-in for the Play Billing client's list helpers (not served here): refuses null items.
package arrays;

public final class ArrayChecks {
    public static void checkElementsNotNull(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
