// Stand-in for Play Billing 1.2.2's buy-intent requests: the store grants one only for a product it lists.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentRequest implements Callable<Bundle> {
    public final BillingClientImpl client;
    public final String sku;
    public final String skuType;

    /** Request with extra params (store API 6/7). */
    public BuyIntentRequest(BillingClientImpl client, int apiVersion, String sku, String skuType, Bundle extraParams) {
        this(client, sku, skuType);
    }

    /** Request replacing the old subscription of params. */
    public BuyIntentRequest(BillingClientImpl client, BillingFlowParams params, String sku) {
        this(client, sku, BillingClient.SkuType.SUBS);
    }

    public BuyIntentRequest(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        int responseCode = BillingClient.BillingResponse.ITEM_UNAVAILABLE;
        for (SkuDetails details : BillingClient.skus(skuType)) {
            if (details.getSku().equals(sku)) {
                responseCode = BillingClient.BillingResponse.OK;
                client.pendingSku = sku;
            }
        }
        // Only RESPONSE_CODE is set, whereas the Play Store's buy-intent bundle also carries a
        // BUY_INTENT PendingIntent when the code is OK.
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }
}
