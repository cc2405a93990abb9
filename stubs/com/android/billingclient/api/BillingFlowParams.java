// Stand-in for Play Billing 1.2.2's BillingFlowParams.
package com.android.billingclient.api;

public class BillingFlowParams {
    /** SKU, SKU type, product, old SKU, account id, VR flow and proration mode. */
    public String a;
    public String b;
    public SkuDetails c;
    public String d;
    public String e;
    public boolean f;
    public int g;

    public String a() {
        return e;
    }

    public int b() {
        return g;
    }

    public boolean c() {
        return f;
    }
}
