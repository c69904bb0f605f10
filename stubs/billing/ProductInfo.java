// Stand-in for the Play Billing client's product details (not served here): one subscription offer per product.
package billing;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class ProductInfo {
    public final JSONObject json;
    public final ArrayList<SubscriptionOffer> offers = new ArrayList<>();

    ProductInfo(String productId, String type, String packageName) {
        this.json = new JSONObject(Map.of("productId", productId, "type", type, "packageName", packageName));
        // Adds a subscription offer even for in-app types, which Play Billing gives none.
        this.offers.add(new SubscriptionOffer(productId + ":offer"));
    }

    /** Only subscription offers are made here. */
    public SubscriptionOffer getOneTimeOffer() {
        return null;
    }
}
