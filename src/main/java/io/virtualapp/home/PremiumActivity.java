/*
 * Shows a premium upgrade screen with a month option and a forever option, and starts a purchase
 * for the chosen one. onCreate wires the views, makes this activity the click listener, builds a
 * billing client whose purchase callback calls grantPremium, and hands the client a
 * PremiumBillingListener built from this activity. onClick picks inAppSkuDetails or subsSkuDetails
 * from the forever radio, checks the request against the client's flags, asks for a buy intent
 * with a 5000 ms wait, and launches ProxyBillingActivity with it. Both SkuDetails fields must be
 * filled before a purchase click does anything, and grantPremium ends the flow by disabling ads
 * and closing the screen.
 */
package io.virtualapp.home;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import com.android.billingclient.api.ProxyBillingActivity;

import app.ads.ConsentState;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BuyIntentRequest;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.util.BillingHelper;

import app.base.ui.BaseActivity;
import app.home.PremiumBillingListener;

import com.tracking.EventAction;
import com.tracking.TrackEvent;
import com.tracking.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PremiumActivity extends BaseActivity implements View.OnClickListener {

    public Button purchaseButton;
    public RadioButton monthRadio;
    public RadioButton foreverRadio;
    public BillingClient billingClient;
    /**
     * These fields are public so code outside this class can store the loaded details; while one
     * is null, choosing its option makes the purchase button do nothing.
     */
    public SkuDetails subsSkuDetails;
    public SkuDetails inAppSkuDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled only when an action bar exists, which avoids a
        // NullPointerException.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        purchaseButton = (Button) findViewById(R.id.premium_action);
        monthRadio = (RadioButton) findViewById(R.id.premium_unit_month);
        foreverRadio = (RadioButton) findViewById(R.id.premium_unit_forever);

        purchaseButton.setOnClickListener(this);
        monthRadio.setOnClickListener(this);
        foreverRadio.setOnClickListener(this);

        BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
        // Every purchase reported as successful grants premium
        billingBuilder.d = (responseCode, purchases) -> {
            // Response code 0 is taken as success; a null purchase list, or getActivity()
            // returning null, skips granting entirely.
            if (responseCode == 0
                    && purchases != null && getActivity() != null ) {
                // grantPremium is called once for each purchase object; the contents of the
                // purchase are not read.
                for (Purchase purchase : purchases) {
                    grantPremium();
                }
            }
        };

        // The client is kept in a field so that onClick can cast it and drive the buy-intent steps
        // itself.
        billingClient = billingBuilder.a();
        billingClient.a(new PremiumBillingListener(this));

        Tracker.getInstance().track(new TrackEvent("ui_premium", EventAction.SHOW));
    }

    /**
     * Sets ads disabled on the shared ConsentState instance, shows a long toast and finishes,
     * which returns the user to the previous screen.
     */
    public final void grantPremium() {
        ConsentState.getInstance().setAdsDisabled(true);
        Toast.makeText(this, R.string.premium_success, Toast.LENGTH_LONG).show();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.premium_action: {
            // Example: with forever checked this picks inAppSkuDetails; in every other case,
            // including neither radio checked, it picks subsSkuDetails.
            SkuDetails targetSkuDetail = foreverRadio.isChecked() ? inAppSkuDetails : subsSkuDetails;
            if ( targetSkuDetail != null) {
                // Every field except c is null, false or 0, so only the chosen SKU details shape
                // the request.
                BillingFlowParams params = new BillingFlowParams();
                params.a = null;
                params.b = null;
                params.c = targetSkuDetail;
                params.d = null;
                params.e = null;
                params.f = false;
                params.g = 0;
                // The cast exposes the flags i, j and k, the fields e, f and n, and b(), all used
                // below; the local name shadows the field.
                BillingClientImpl billingClient = (BillingClientImpl)this.billingClient;
                // When b() is false, a(-1) is called and break leaves the switch. Each check below
                // follows the same pattern: log through BillingHelper, pass a code to a(), then
                // break.
                if (!billingClient.b()) {
                    billingClient.a(-1);
                    break;
                }
                SkuDetails skuDetails = params.c;
                // Because c was just set to a non-null detail, type and productId always come from
                // skuDetails.b, never from params.b or params.a.
                String skuType = skuDetails != null ? skuDetails.b.optString("type") : params.b;
                String sku = skuDetails != null ? skuDetails.b.optString("productId") : params.a;
                boolean hasVrToken = ((skuDetails != null) && skuDetails.b.has("rewardToken"));
                if (sku == null) {
                    BillingHelper.c("BillingClient", "Please fix the input params. SKU can't be null.");
                    billingClient.a(5);
                    break;
                }
                if (skuType == null) {
                    BillingHelper.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                    billingClient.a(5);
                    break;
                }
                // A "subs" type requires flag i. Example: month chosen with i false leads to
                // a(-2), and no buy intent is requested.
                if (skuType.equals("subs") && !billingClient.i) {
                    BillingHelper.c("BillingClient", "Current client doesn't support subscriptions.");
                    billingClient.a(-2);
                    break;
                }
                boolean hasOldSku = params.d != null;
                if (hasOldSku && !billingClient.j) {
                    BillingHelper.c("BillingClient", "Current client doesn't support subscriptions update.");
                    billingClient.a(-2);
                    break;
                }
                // With f false, e null and g 0 as set above, this is always false, so only the
                // rewardToken check below can require k.
                boolean flag = params.f || params.e != null || params.g != 0;
                if (flag && !billingClient.k) {
                    BillingHelper.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingClient.a(-2);
                    break;
                }
                if (hasVrToken&& !billingClient.k) {
                    BillingHelper.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingClient.a(-2);
                    break;
                }
                BillingHelper.b("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                Future<Bundle> future;
                // When k is set, the extras Bundle goes into the request. Otherwise the
                // constructor depends on hasOldSku, which is false here because d is null.
                if (billingClient.k) {
                    Bundle extraParams = new Bundle();
                    if (params.b() != 0) {
                        extraParams.putInt("prorationMode", params.b());
                    }
                    if (params.a() != null) {
                        extraParams.putString("accountId", params.a());
                    }
                    if (params.c()) {
                        extraParams.putBoolean("vr", true);
                    }
                    if (hasOldSku) {
                        extraParams.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(params.d)));
                    }
                    extraParams.putString("libraryVersion", "1.2.2");
                    if (hasVrToken) {
                        extraParams
                                .putString("rewardToken", skuDetails.b.optString("rewardToken"));
                        if (billingClient.e != 0) {
                            extraParams.putInt("childDirected", billingClient.e);
                        }
                        if (billingClient.f != 0) {
                            extraParams.putInt("underAgeOfConsent", billingClient.f);
                        }
                    }
                    // The value is 7 when params.c() is true and 6 otherwise, and it is passed as
                    // the int argument of BuyIntentRequest.
                    int bf = params.c() ? 7 : 6;
                    future = billingClient.a(new BuyIntentRequest(billingClient, bf, sku, skuType, extraParams), 5000L, null);
                } else {
                    future = hasOldSku ? billingClient.a(new BuyIntentRequest(billingClient, params, sku), 5000L, null) : billingClient
                            .a(new BuyIntentRequest(billingClient, sku, skuType), 5000L, null);


                }
                try {
                    // Blocks the UI thread for up to 5000 ms, the same limit given when the
                    // request was submitted.
                    Bundle buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = BillingHelper.a(buyIntentBundle, "BillingClient");
                    // A nonzero code is forwarded to a(), and no activity is started.
                    if (responseCode != 0) {
                        String message = "Unable to buy item, Error response code: " + responseCode;
                        Log.isLoggable("BillingClient", Log.WARN);
                        billingClient.a(responseCode);
                        break;
                    }
                    // ProxyBillingActivity receives the client's n as result_receiver and the
                    // PendingIntent stored under BUY_INTENT in the returned bundle.
                    Intent intent = new Intent(this, ProxyBillingActivity.class);
                    intent.putExtra("result_receiver", billingClient.n);
                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                    startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                    String message = "Time out while launching billing flow: ; for sku: "
                            + sku + "; try to reconnect";
                    Log.isLoggable("BillingClient", Log.WARN);
                    billingClient.a(-3);
                } catch (Exception e) {
                    String message = "Exception while launching billing flow: ; for sku: "
                            + sku + "; try to reconnect";
                    Log.isLoggable("BillingClient", Log.WARN);
                    billingClient.a(-1);
                }
            }
        }
            // Closes the purchase case whether or not a SKU detail was available.
            break;
        case R.id.premium_unit_month:
            // Radio clicks only change the button label; the actual choice is read from
            // foreverRadio when the purchase button is pressed.
            purchaseButton.setText(R.string.premium_btn_subs);
            break;
        case R.id.premium_unit_forever:
            purchaseButton.setText(R.string.premium_btn_inapp);
            break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity, and the super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
