/*
 * Each method serves one role above; only onProductDetails changes shared state, and it does so
 * through AppState.productDetails.
 */
package listeners;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import billing.BillingResponse;
import billing.ConsumeListener;
import billing.ProductDetailsListener;
import billing.ProductInfo;

import callbacks.IndexedCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.List;

import state.AppState;

/**
 * Kinds 14 and 15 take the monthly and yearly product details, 16 keeps the toolbar below the
 * system bars, 17 takes a consume result and 18 the end of the review flow.
 */
public final class ActionCallback implements ProductDetailsListener, OnApplyWindowInsetsListener, ConsumeListener, OnCompleteListener {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onProductDetails(BillingResponse result, List details) {
        // A failed query leaves productDetails as it was, so details from an earlier query stay.
        if (result.responseCode != 0) {
            return;
        }
        Iterator it = details.iterator();
        while (it.hasNext()) {
            ProductInfo info = (ProductInfo) it.next();
            // Entries are keyed by the productId in each product's JSON, so a repeated id keeps
            // the later product and the map gains one entry per distinct id.
            AppState.productDetails.put(info.json.optString("productId"), info);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The same toolbar padding as the other screens' listener.
        return new IndexedCallback(13).onApplyWindowInsets(view, insets);
    }

    @Override
    public final void onConsumed(BillingResponse result, String purchaseToken) {
        // Nothing follows a consume: handlePurchase has already decided the subscription.
    }

    @Override
    public final void onComplete(Task task) {
        // Nothing follows the review flow.
    }
}
