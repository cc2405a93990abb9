/*
 * Reacts to the billing client connecting for PremiumActivity by loading price details for two
 * products: a one-time in-app purchase and a subscription. The first result of each query is
 * stored on the activity and shown on its radio button as price and description. A failed setup
 * does nothing, and a lost connection closes the activity.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetailsParams;

import io.virtualapp.home.PremiumActivity;

import java.util.ArrayList;
import java.util.List;

public class PremiumBillingListener implements BillingClientStateListener {
    public final PremiumActivity activity;

    public PremiumBillingListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Queries run only after a successful setup and only while getActivity() is non-null.
        if (responseCode == BillingClient.BillingResponse.OK) {
            if (this.activity.getActivity() != null) {
                List<String> skuList = new ArrayList<> ();
                skuList.add("premium_upgrade_pro");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                // The one-time product is queried as INAPP, and its details fill inAppSkuDetails
                // and foreverRadio.
                this.activity.billingClient.querySkuDetailsAsync(params.build(), (responseCode1, skuDetailsList) -> {
                    if (responseCode1 == BillingClient.BillingResponse.OK && skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        // Checked again because the reply arrives asynchronously, possibly after
                        // the screen has gone.
                        if (this.activity.getActivity() != null) {
                            this.activity.inAppSkuDetails = skuDetailsList.get(0);
                            this.activity.foreverRadio.setVisibility(View.VISIBLE);
                            // The label is the price, a slash, then the description: a price of
                            // "$4.99" with description "Pro" gives "$4.99/Pro".
                            this.activity.foreverRadio.setText(this.activity.inAppSkuDetails.getPrice() + "/" + this.activity.inAppSkuDetails.getDescription());
                        }
                    }
                });

                List<String> skuList1 = new ArrayList<>();
                skuList1.add("premium_upgrade");
                SkuDetailsParams.Builder params1 = SkuDetailsParams.newBuilder();
                // The subscription product is queried as SUBS, and its details fill subsSkuDetails
                // and monthRadio. A failed or empty reply leaves the radio as it was.
                params1.setSkusList(skuList1).setType(BillingClient.SkuType.SUBS);
                this.activity.billingClient.querySkuDetailsAsync(params1.build(), (responseCode1, skuDetailsList) -> {
                    if (responseCode1 == BillingClient.BillingResponse.OK && skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        if (this.activity.getActivity() != null){
                            this.activity.subsSkuDetails = skuDetailsList.get(0);
                            this.activity.monthRadio.setVisibility(View.VISIBLE);
                            this.activity.monthRadio.setText(this.activity.subsSkuDetails.getPrice() + "/" + this.activity.subsSkuDetails.getDescription());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Losing the billing service ends the activity rather than retrying.
        this.activity.finish();
    }
}
