// Stand-in for Play Billing 1.2.2's Purchase: one purchased SKU.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public final String sku;

    /**
     * Holds just a SKU, whereas Play Billing's Purchase is parsed from order JSON plus a
     * signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** Same as getSku. */
    public String a() {
        return sku;
    }

    public static class PurchasesResult {
        /** The purchases and the response code. */
        public final List<Purchase> a;
        public final int b;

        public PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.a = purchases;
            this.b = responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return a;
        }

        public int getResponseCode() {
            return b;
        }
    }
}
