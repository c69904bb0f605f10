// Stand-in for the Play Billing client (not served here): connects at once, answers product queries from the asked ids, owns no purchase that a test did not add, and ends every purchase flow unpaid.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzje;

import java.util.ArrayList;

import query.ProductQuery;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BillingConnection {
    /** The purchases that the account owns: none, unless a test adds one. */
    public static final List<Purchase> purchases = new Vector<>();
    public final Object lock = new Object();
    /** 0 disconnected, 2 connected. */
    public int connectionState;
    public boolean connected;
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    BillingConnection(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    /** Runs the call on the executor and waits for it; returns null only when it takes longer than timeout ms. */
    public static Future runWithTimeout(Callable call, long timeout, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future = executor.submit(call);
        try {
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | InterruptedException e) {
            future.cancel(true);
            return null;
        } catch (ExecutionException e) {
            Log.w("BillingConnection", e.getCause());
        }
        return future;
    }

    public boolean isReady() {
        synchronized (this.lock) {
            return this.connectionState == 2;
        }
    }

    public void startConnection(BillingListener listener) {
        synchronized (this.lock) {
            this.connectionState = 2;
        }
        this.connected = true;
        this.handler.post(() -> listener.onBillingSetup(new BillingResponse(0)));
    }

    /**
     * The listener is called on the caller's thread before this returns, whereas the Play Billing
     * client answers asynchronously.
     */
    public void queryProductDetails(ProductQuery query, ProductDetailsListener listener) {
        ArrayList<ProductInfo> details = new ArrayList<>();
        for (Object item : query.productList) {
            ProductSpec spec = (ProductSpec) item;
            details.add(new ProductInfo(spec.productId, spec.productType, this.packageName));
        }
        listener.onProductDetails(new BillingResponse(0), details);
    }

    /** No payment is made here: the flow ends as if the user cancelled it. */
    public void launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        this.listener.onPurchasesUpdated(new BillingResponse(1), null);
    }

    public void consume(ConsumeRequest request, ConsumeListener listener) {
        listener.onConsumed(new BillingResponse(0), request.value);
    }

    /**
     * Always reports code 0 whatever the token, whereas the real client asks Google Play to
     * acknowledge and can report failure.
     */
    public void acknowledge(AcknowledgeRequest request, BillingListener listener) {
        listener.onBillingSetup(new BillingResponse(0));
    }

    public Handler callbackHandler() {
        return this.handler;
    }

    public ExecutorService backgroundExecutor() {
        return this.executor;
    }

    public BillingResponse timeoutResult() {
        return new BillingResponse(-3);
    }

    public void logFailure(int reason, BillingResponse result, zzje error) {
        Log.w("BillingConnection", error + " (" + reason + "): " + result.responseCode);
    }
}
