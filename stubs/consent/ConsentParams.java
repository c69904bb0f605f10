// Stand-in for the UMP consent SDK (not served here): consent request parameters.
package consent;

public final class ConsentParams {
}
