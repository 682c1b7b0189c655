// Stand-in for Google Play Billing's BillingClient (Google's Maven is not reachable). There is no Play service here:
// setup answers BILLING_UNAVAILABLE unless a test's own call opens TestPlayStore. Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        /**
         * Builds even with no listener set; Play Billing's builder throws IllegalArgumentException
         * then.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener listener) {
        // This stub never calls onBillingServiceDisconnected, which Play Billing calls when the
        // service connection is lost.
        main.post(() -> {
            ready = TestPlayStore.isOpen();
            listener.onBillingSetupFinished(result(ready ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = TestPlayStore.product(product.getProductId());
                if (details != null && details.getProductType().equals(product.getProductType())) found.add(details);
            }
        }
        BillingResult billingResult = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> listener.onProductDetailsResponse(billingResult, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = ready ? TestPlayStore.owned(params.getProductType()) : new ArrayList<>();
        BillingResult billingResult = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        main.post(() -> listener.onQueryPurchasesResponse(billingResult, owned));
    }

    /** The store answers with the outcome a test set for the next purchase (by default the user cancels). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult disconnected = result(BillingResponseCode.SERVICE_DISCONNECTED);
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(disconnected, null));
            return disconnected;
        }
        // Only the first product is used, and the activity and offer token are ignored; Play
        // Billing shows its purchase screen over the given activity.
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        int code = TestPlayStore.takePurchaseOutcome();
        List<Purchase> purchases = null;
        if (code == BillingResponseCode.OK) {
            purchases = new ArrayList<>();
            purchases.add(TestPlayStore.buy(product));
        }
        List<Purchase> reported = purchases;
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(code), reported));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // When not ready, this answers ITEM_NOT_OWNED, where Play Billing answers
        // SERVICE_DISCONNECTED.
        int code = ready && TestPlayStore.acknowledge(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
