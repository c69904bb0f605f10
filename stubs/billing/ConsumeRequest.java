// Stand-in for the Play Billing client (not served here): consume parameters, value is the purchase token.
package billing;

public final class ConsumeRequest {
    public String value;
}
