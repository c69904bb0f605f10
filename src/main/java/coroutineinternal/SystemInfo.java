/*
 * cpuCount is read once when the class loads, so later changes in the number of available
 * processors aren't seen.
 */
package coroutineinternal;

public final class SystemInfo {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
}
