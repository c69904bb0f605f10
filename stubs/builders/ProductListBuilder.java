// Stand-in for the Play Billing client (not served here): builds a product details query.
package builders;

import java.util.List;

public final class ProductListBuilder {
    public List productList;

    public ProductListBuilder(int kind, boolean flag) {
    }

    public void setProductList(List productList) {
        this.productList = productList;
    }
}
