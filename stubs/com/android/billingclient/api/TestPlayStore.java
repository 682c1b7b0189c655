// Part of the Google Play Billing stand-in: what the missing Play Store answers. Closed by default (no Play service,
// so nothing can be bought); only a test's own call opens it, lists its products and owned purchases, and sets the
// outcome of the next purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TestPlayStore {
    private static List<ProductDetails> products;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<String> acknowledged = new ArrayList<>();
    private static int nextPurchase = BillingClient.BillingResponseCode.USER_CANCELED;

    private TestPlayStore() {}

    /** Opens the store with these products on offer. */
    public static synchronized void open(ProductDetails... offered) {
        products = new ArrayList<>();
        Collections.addAll(products, offered);
    }

    /** Back to no Play service, nothing owned. */
    public static synchronized void close() {
        products = null;
        owned.clear();
        acknowledged.clear();
        nextPurchase = BillingClient.BillingResponseCode.USER_CANCELED;
    }

    public static synchronized void own(Purchase purchase) { owned.add(purchase); }

    /** The response code the next purchase flow ends with. */
    public static synchronized void answerNextPurchase(int responseCode) { nextPurchase = responseCode; }

    public static synchronized List<String> acknowledgedTokens() { return new ArrayList<>(acknowledged); }

    public static ProductDetails subscription(String productId, String formattedPrice) {
        return new ProductDetails(productId, BillingClient.ProductType.SUBS, formattedPrice);
    }

    /** A purchase as Play reports it: state 0 is purchased, 4 pending. */
    public static Purchase purchase(String productId, String token, int state, boolean isAcknowledged) {
        try {
            JSONObject json = new JSONObject()
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseToken", token)
                    .put("purchaseState", state)
                    .put("acknowledged", isAcknowledged);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static synchronized boolean isOpen() { return products != null; }

    static synchronized ProductDetails product(String productId) {
        if (products == null) return null;
        for (ProductDetails details : products) if (details.getProductId().equals(productId)) return details;
        return null;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            ProductDetails details = product(purchase.getProducts().get(0));
            if (details == null || details.getProductType().equals(productType)) result.add(purchase);
        }
        return result;
    }

    static synchronized int takePurchaseOutcome() {
        int code = nextPurchase;
        nextPurchase = BillingClient.BillingResponseCode.USER_CANCELED;
        return code;
    }

    static synchronized Purchase buy(ProductDetails product) {
        Purchase purchase = purchase(product.getProductId(), "token-" + product.getProductId() + "-" + owned.size(), 0, false);
        owned.add(purchase);
        return purchase;
    }

    static synchronized boolean acknowledge(String token) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase purchase = owned.get(i);
            if (purchase.getPurchaseToken().equals(token)) {
                owned.set(i, purchase(purchase.getProducts().get(0), token, 0, true));
                acknowledged.add(token);
                return true;
            }
        }
        return false;
    }
}
