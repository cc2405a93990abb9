/*
 * Billing setup listener that, on an OK response, queries subscriptions and then, only if none is
 * premium, one-time purchases, calling enableAds once a premium product is found; it ends the
 * connection whatever the response.
 */
package app.main;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

public class PurchaseCheckListener implements BillingClientStateListener {
    public final CloneApplication app;
    public final BillingClient billingClient;

    public PurchaseCheckListener(CloneApplication app, BillingClient billingClient) {
        this.app = app;
        this.billingClient = billingClient;
    }

    @Override
    public void onBillingSetupFinished(int billingResponseCode) {
        if (billingResponseCode == BillingClient.BillingResponse.OK) {
            // Subscriptions are checked first, then one-time purchases.
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

            if (CloneApplication.isPremiumPurchased(app, result)) {
                app.enableAds();
            } else {
                result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

                if (app.hasPremiumSku(result)) {
                    app.enableAds();
                }
            }
        }

        // Runs on every setup result, OK or not, so the client is released after this single
        // check.
        billingClient.endConnection();
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
