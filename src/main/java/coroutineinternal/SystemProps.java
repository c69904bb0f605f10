/*
 * Reads integer settings from system properties and checks parallelism levels, throwing for
 * anything below 1, such as 0 or -3.
 */
package coroutineinternal;

public final class SystemProps {
    /**
     * The system property name as an int when it is set, else the default. mask marks the
     * arguments the caller left at their defaults; there are none left to apply here.
     */
    public static int intProp(int defaultValue, int mask, String name) {
        String value = System.getProperty(name);
        // A value that isn't a decimal int makes parseInt throw NumberFormatException.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
