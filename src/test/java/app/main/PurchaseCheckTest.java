/*
 * Tests the billing check run at application start. A premium subscription, or a one-time purchase
 * when no subscription exists, turns ads off through ConsentState. A failed setup, an error
 * result, a null purchase list or no purchase at all leaves ads on. The check answers only once
 * the main looper runs, so each test idles it before asserting. tearDown empties the test purchase
 * store and re-enables ads so that no state leaks into the next test.
 */
package app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.ads.ConsentState;
import app.base.BaseApp;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckTest {
    @After
    public void tearDown() {
        BillingClient.clearTestStore();
        ConsentState.getInstance().setAdsDisabled(false);
    }

    @Test
    public void premiumSubscriptionAtStartTurnsAdsOff() {
        // The start's billing check answers once the main thread runs.
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, "premium_upgrade");
        ShadowLooper.idleMainLooper();
        assertFalse(ConsentState.getInstance().isEnabled());
    }

    @Test
    public void startCheckRules() {
        ShadowLooper.idleMainLooper();
        assertTrue(ConsentState.getInstance().isEnabled());          // unpaid
        // The application's component is the CloneApplication whose billing helpers are called
        // directly here.
        CloneApplication app = (CloneApplication) ((BaseApp) RuntimeEnvironment.getApplication()).component;
        BillingClientImpl client = new BillingClientImpl(RuntimeEnvironment.getApplication(), null);
        client.ready = true;
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, "premium_upgrade_pro");
        // A setup error must keep ads on, even with a premium purchase stored. The client also
        // ends not ready although it was marked ready above.
        new PurchaseCheckListener(app, client).onBillingSetupFinished(BillingClient.BillingResponse.ERROR);
        assertTrue(ConsentState.getInstance().isEnabled());
        assertFalse(client.isReady());
        // An ERROR result is not premium even when it lists a premium sku. An OK result with a
        // null list, and a null result, are not premium either.
        assertFalse(app.hasPremiumSku(new Purchase.PurchasesResult(BillingClient.BillingResponse.ERROR,
                Collections.singletonList(new Purchase("premium_upgrade")))));
        assertFalse(app.hasPremiumSku(new Purchase.PurchasesResult(BillingClient.BillingResponse.OK, null)));
        assertFalse(app.hasPremiumSku(null));

        // A one-time purchase counts when no subscription does.
        CloneApplication.initBilling(app);
        ShadowLooper.idleMainLooper();
        assertFalse(ConsentState.getInstance().isEnabled());
    }
}
