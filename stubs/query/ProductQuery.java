// Stand-in for the Play Billing client (not served here): a product details query.
package query;

import java.util.List;

import builders.ProductListBuilder;

public final class ProductQuery {
    public final List productList;

    public ProductQuery(ProductListBuilder builder) {
        this.productList = builder.productList;
    }
}
