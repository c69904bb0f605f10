// Stand-in for the Play Billing client (not served here): told the product details that a query found.
package billing;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetails(BillingResponse result, List details);
}
