// Stand-in for the UMP consent SDK (not served here): a consent error.
package consent;

public final class ConsentError {
}
