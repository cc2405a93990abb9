// Stand-in for Play Billing 1.2.2's BillingClient: a store with no network that lists nothing unless a test adds it.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BillingClient {

    public interface BillingResponse {
        /**
         * Only these four codes exist here; Play Billing's BillingResponse also defines others,
         * such as SERVICE_DISCONNECTED (-1) and FEATURE_NOT_SUPPORTED (-2).
         */
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's products and purchases by SKU type; empty (unpaid) unless a test adds to them. */
    static final Map<String, List<SkuDetails>> storeSkus = new HashMap<>();
    static final Map<String, List<Purchase>> storePurchases = new HashMap<>();

    /** For tests only: makes the store list a product. */
    public static synchronized void addTestSku(String skuType, String sku, String price, String description) {
        try {
            String json = new org.json.JSONObject().put("productId", sku).put("type", skuType)
                    .put("price", price).put("description", description).toString();
            storeSkus.computeIfAbsent(skuType, k -> new ArrayList<>()).add(new SkuDetails(json));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests only: makes the store hold a purchase of the given SKU. */
    public static synchronized void addTestPurchase(String skuType, String sku) {
        storePurchases.computeIfAbsent(skuType, k -> new ArrayList<>()).add(new Purchase(sku));
    }

    /** For tests only: empties the store again. */
    public static synchronized void clearTestStore() {
        storeSkus.clear();
        storePurchases.clear();
    }

    static synchronized List<SkuDetails> skus(String skuType) {
        return new ArrayList<>(storeSkus.containsKey(skuType) ? storeSkus.get(skuType) : new ArrayList<>());
    }

    static synchronized List<Purchase> purchases(String skuType) {
        return new ArrayList<>(storePurchases.containsKey(skuType) ? storePurchases.get(skuType) : new ArrayList<>());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /** Same as startConnection. */
    public void a(BillingClientStateListener listener) {
        startConnection(listener);
    }

    public static final class Builder {
        public final Context context;
        public PurchasesUpdatedListener d;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            d = listener;
            return this;
        }

        public BillingClient build() {
            // Builds without checks, whereas Play Billing's build throws IllegalArgumentException
            // when the context or the purchases listener is missing.
            return new BillingClientImpl(context, d);
        }

        /** Same as build. */
        public BillingClient a() {
            return build();
        }
    }
}
