// Stand-in for Play Billing 1.2.2's SkuDetails: a product as the store's JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The product's JSON. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getPrice() {
        return b.optString("price");
    }

    public String getDescription() {
        return b.optString("description");
    }
}
