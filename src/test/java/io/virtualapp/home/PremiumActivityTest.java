/*
 * Drives PremiumActivity against the stub billing store, whose products and purchases sit in
 * static maps shared by every client. It reads the result from ConsentState, the latest toast and
 * whether the activity finishes. Premium needs the store to list the chosen SKU, so that a buy
 * intent is granted, and to hold a purchase of it when the purchase screen reports back. tearDown
 * resets both the store and the ad state so neither carries into the next test.
 */
package io.virtualapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.TestUtil;
import app.ads.ConsentState;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    @After
    public void tearDown() {
        BillingClient.clearTestStore();
        ConsentState.getInstance().setAdsDisabled(false);
    }

    private PremiumActivity open() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumActivity.class)).setup().get();
        // The stub answers connection and SKU queries by posting to the main handler, so idling
        // delivers them before the test reads the radio buttons.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the purchase button and, when the store grants a buy intent, its purchase screen. */
    private Intent buy(PremiumActivity activity) {
        activity.purchaseButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Creating the stub's purchase screen sends RESULT_OK to the result receiver the
            // intent carries, if any. That receiver runs on the main handler, so the looper is
            // idled again.
            Robolectric.buildActivity(ProxyBillingActivity.class, next).create();
            ShadowLooper.idleMainLooper();
        }
        return next;
    }

    @Test
    public void purchaseOfListedProductGrantsPremium() {
        BillingClient.addTestSku(BillingClient.SkuType.SUBS, "premium_upgrade", "$2", "Monthly");
        BillingClient.addTestSku(BillingClient.SkuType.INAPP, "premium_upgrade_pro", "$9", "Forever");
        PremiumActivity activity = open();
        System.out.println("Premium options: " + activity.monthRadio.getText() + " | " + activity.foreverRadio.getText());
        assertEquals(View.VISIBLE, activity.monthRadio.getVisibility());
        // Each label is the product's price, a slash and its description: "$2" and "Monthly" give
        // "$2/Monthly".
        assertEquals("$2/Monthly", activity.monthRadio.getText().toString());
        assertEquals("$9/Forever", activity.foreverRadio.getText().toString());

        activity.foreverRadio.performClick();
        assertEquals(activity.getString(R.string.premium_btn_inapp), activity.purchaseButton.getText().toString());
        activity.monthRadio.performClick();
        assertEquals(activity.getString(R.string.premium_btn_subs), activity.purchaseButton.getText().toString());
        // The button text follows the selected option, and the forever (INAPP) option is left
        // selected for the buy below.
        activity.foreverRadio.performClick();

        assertTrue(ConsentState.getInstance().isEnabled());
        // The purchase must exist before the click, because the purchase screen's receiver looks
        // it up by the pending SKU when it reports.
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, "premium_upgrade_pro");   // paid in the store's screen
        assertEquals(ProxyBillingActivity.class.getName(), buy(activity).getComponent().getClassName());
        assertFalse(ConsentState.getInstance().isEnabled());
        assertEquals(activity.getString(R.string.premium_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidStoreGrantsNothing() {
        PremiumActivity empty = open();
        assertEquals(View.GONE, empty.monthRadio.getVisibility());
        assertEquals(View.GONE, empty.foreverRadio.getVisibility());
        assertNull(buy(empty));

        // A listed product that is not paid for: the purchase screen runs, premium is not granted.
        BillingClient.addTestSku(BillingClient.SkuType.SUBS, "premium_upgrade", "$2", "Monthly");
        PremiumActivity listed = open();
        // The store lists the SKU, so a buy intent is granted and the screen runs, but with no
        // purchase held the stub reports USER_CANCELED.
        assertTrue(buy(listed) != null);
        assertTrue(ConsentState.getInstance().isEnabled());
        assertFalse(listed.isFinishing());
    }

    @Test
    public void launchChecksReportFailureCodes() throws Exception {
        PremiumActivity activity = open();
        List<Integer> codes = new ArrayList<>();
        // A client whose listener records each response code replaces the activity's own, so every
        // failed check below adds one entry.
        BillingClientImpl client = new BillingClientImpl(activity, (code, purchases) -> codes.add(code));
        activity.billingClient = client;
        activity.subsSkuDetails = new SkuDetails("{\"productId\":\"premium_upgrade\",\"type\":\"subs\"}");
        buy(activity);                          // not connected
        client.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(int responseCode) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
        // startConnection sets ready and all support flags to true, so a flag can only be cleared
        // after connecting.
        client.i = false;
        buy(activity);                          // subscriptions unsupported
        client.i = true;
        client.k = false;
        activity.subsSkuDetails = new SkuDetails("{\"productId\":\"premium_upgrade\",\"type\":\"subs\",\"rewardToken\":\"t\"}");
        buy(activity);                          // extra params unsupported
        client.k = true;
        // All checks pass and the request reaches the store, which lists nothing in this test, so
        // the stub's buy-intent answer is ITEM_UNAVAILABLE, 4.
        buy(activity);                          // the store does not list the product
        assertEquals("[-1, -2, -2, 4]", codes.toString());
        assertTrue(ConsentState.getInstance().isEnabled());
    }
}
