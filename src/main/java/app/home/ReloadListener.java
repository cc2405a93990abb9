/*
 * Billing connection listener for HomeActivity that checks the premium purchase again once setup
 * reports OK; other response codes do nothing.
 */
package app.home;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

public final class ReloadListener implements BillingClientStateListener {
    public final HomeActivity owner;

    public ReloadListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBillingSetupFinished(final int responseCode) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            owner.checkPremiumPurchase();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
