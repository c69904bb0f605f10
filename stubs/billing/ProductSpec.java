// Stand-in for the Play Billing client (not served here): one product of a details query.
package billing;

public final class ProductSpec {
    public final String productId;
    public final String productType;

    ProductSpec(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
