// Stand-in for the Play Billing client (not served here): the product and offer of a purchase flow.
package billing;

import holders.BillingRequest;

public final class ProductOfferParams {
    public final ProductInfo productDetails;
    public final String offerToken;

    public ProductOfferParams(BillingRequest builder) {
        this.productDetails = builder.value;
        this.offerToken = builder.token;
    }
}
