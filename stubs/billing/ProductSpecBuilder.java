// Stand-in for the Play Billing client (not served here): builds one product of a details query.
package billing;

public final class ProductSpecBuilder {
    public String productId;
    public String productType;

    public ProductSpec build() {
        return new ProductSpec(this.productId, this.productType);
    }
}
