/*
 * Checks how premium purchases and the ad consent choice shape the home screen and the ad
 * requests. Two Robolectric shadows record every AdRequest that interstitials and native loaders
 * send into a shared list, which npa reads back. BillingClient's test store supplies the
 * purchases. Each test is torn down so purchases, the ads switch, the consent singletons and
 * recorded requests do not carry into the next one.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.module.AdModuleConfig;
import app.ads.ConsentManager;
import app.ads.ConsentState;
import app.interstitial.AdMobInterstitialAdapter;
import app.nativead.AdMobNativeLoader;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.PremiumActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomePremiumConsentTest.RecordingInterstitialAd.class, HomePremiumConsentTest.RecordingAdLoader.class})
public class HomePremiumConsentTest {
    // Static so the shadow instances, which tests never hold, can reach it; cleared after each
    // test.
    static final List<AdRequest> requests = new ArrayList<>();

    /** Records the ad requests the app builds. */
    @Implements(InterstitialAd.class)
    public static class RecordingInterstitialAd {
        /**
         * Replaces the real load, so a request is only recorded and never sent.
         */
        @Implementation
        public void loadAd(AdRequest request) {
            requests.add(request);
        }
    }

    @Implements(AdLoader.class)
    public static class RecordingAdLoader {
        @Implementation
        public void loadAd(AdRequest request) {
            requests.add(request);
        }
    }

    @After
    public void tearDown() {
        BillingClient.clearTestStore();
        ConsentState.getInstance().setAdsDisabled(false);
        ConsentManager.instance = null;
        ConsentInformation.instance = null;
        requests.clear();
    }

    private io.virtualapp.home.HomeActivity startHome() {
        io.virtualapp.home.HomeActivity host = Robolectric.buildActivity(io.virtualapp.home.HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static String npa(AdRequest request) {
        // Reads the AdMob network extras; a request built without them gives null, as do extras
        // without an npa key.
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void premiumPurchaseHidesPremiumItems() {
        ActivityController<io.virtualapp.home.HomeActivity> controller = Robolectric.buildActivity(io.virtualapp.home.HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The subscription is added after the first check, so the lifecycle cycle below is what
        // makes the home screen check again and find it.
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, "premium_upgrade");
        controller.pause().stop().restart().start().resume();
        io.virtualapp.home.HomeActivity host = controller.get();
        NavigationView nav = host.findViewById(R.id.nav_view);
        // A premium purchase turns ads off, hides the drawer's premium entry and disables the
        // toolbar's premium item.
        assertFalse(ConsentState.getInstance().isEnabled());
        assertFalse(nav.getMenu().findItem(R.id.nav_premium).isVisible());
        assertFalse(((HomeActivity) host.getProxy()).toolbar.getMenu().findItem(R.id.menu_premium).isEnabled());
    }

    @Test
    public void paidUserHomeOpensWithPremiumItemsHidden() {
        // Here a one-time purchase exists before start, so the first check already finds it.
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, "premium_upgrade");
        HomeActivity home = (HomeActivity) startHome().getProxy();
        NavigationView nav = home.getActivity().findViewById(R.id.nav_view);
        assertFalse(ConsentState.getInstance().isEnabled());
        assertFalse(nav.getMenu().findItem(R.id.nav_premium).isVisible());
        assertFalse(home.toolbar.getMenu().findItem(R.id.menu_premium).isEnabled());
    }

    @Test
    public void premiumSkuRules() {
        HomeActivity home = (HomeActivity) startHome().getProxy();
        NavigationView nav = home.getActivity().findViewById(R.id.nav_view);
        // With no purchase, ads stay on and the premium entry shows.
        assertTrue(ConsentState.getInstance().isEnabled());        // unpaid
        assertTrue(nav.getMenu().findItem(R.id.nav_premium).isVisible());
        List<Purchase> premium = Collections.singletonList(new Purchase("premium_upgrade_pro"));
        // A purchase counts only with an OK response and a premium SKU: "premium_upgrade_pro"
        // qualifies, "other" does not, and a null result is false.
        assertTrue(home.hasPremiumPurchase(new Purchase.PurchasesResult(BillingClient.BillingResponse.OK, premium)));
        assertFalse(home.hasPremiumPurchase(new Purchase.PurchasesResult(BillingClient.BillingResponse.ERROR, premium)));
        assertFalse(home.hasPremiumPurchase(new Purchase.PurchasesResult(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("other")))));
        assertFalse(home.hasPremiumPurchase(null));

        // A one-time purchase counts when no subscription does, on the next check.
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, "premium_upgrade_pro");
        // Reruns the check on demand and picks up the new one-time purchase.
        home.checkPremiumPurchase();
        assertFalse(ConsentState.getInstance().isEnabled());
        assertFalse(nav.getMenu().findItem(R.id.nav_premium).isVisible());
    }

    @Test
    public void consentFormStoresChoiceAndMarksAdRequests() {
        io.virtualapp.home.HomeActivity host = startHome();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The form offers three choices; item 1 gives non-personalized ads.
        assertEquals(3, form.getListView().getAdapter().getCount());
        shadowOf(form).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // The choice is kept both in ConsentManager and in ConsentInformation.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.getInstance().status);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(host).getConsentStatus());

        requests.clear();
        ((HomeActivity) host.getProxy()).getExitAd().adapter.load();
        // The exit interstitial's request then carries npa=1.
        assertEquals("1", npa(requests.get(0)));
    }

    @Test
    public void adFreeChoiceOpensPremium() {
        io.virtualapp.home.HomeActivity host = startHome();
        // Item 2, the ad-free choice, opens PremiumActivity.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(PremiumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentRules() {
        Context context = RuntimeEnvironment.getApplication();
        ConsentManager manager = ConsentManager.getInstance();
        // Not requested while ads are off.
        ConsentState.getInstance().setAdsDisabled(true);
        manager.requestConsent(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        ShadowLooper.idleMainLooper();
        // With ads off no consent lookup starts, so information stays null.
        assertNull(manager.information);
        ConsentState.getInstance().setAdsDisabled(false);

        // No form over a finishing activity.
        ActivityController<android.app.Activity> finishing = Robolectric.buildActivity(android.app.Activity.class).setup();
        manager.requestConsent(finishing.get());
        // The activity finishes before the looper runs the lookup, so no form appears and the
        // status stays UNKNOWN.
        finishing.get().finish();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.UNKNOWN, manager.status);
        assertNull(ShadowDialog.getLatestDialog());

        // A decided status is stored and needs no form.
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        // The manager takes over the status already stored in ConsentInformation.
        manager.requestConsent(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.PERSONALIZED, manager.status);
        assertNull(ShadowDialog.getLatestDialog());

        // Only NON_PERSONALIZED adds npa=1, to interstitial and native requests alike.
        AdModuleConfig config = new AdModuleConfig("n", 1).setUnitId("unit");
        // The manager still holds PERSONALIZED here, so this first request gets no npa extra.
        new AdMobInterstitialAdapter(context, "unit").load();
        manager.status = ConsentStatus.NON_PERSONALIZED;
        new AdMobInterstitialAdapter(context, "unit").load();
        // The native loader follows the same rule as the interstitial.
        new AdMobNativeLoader(context, config).loadAd(new app.nativead.NativeAdListener() {
        });
        ShadowLooper.idleMainLooper();
        // Requests are recorded in order: the interstitial under PERSONALIZED, then the
        // interstitial and the native request under NON_PERSONALIZED.
        assertEquals(Arrays.asList(null, "1", "1"), Arrays.asList(npa(requests.get(0)), npa(requests.get(1)), npa(requests.get(2))));
    }
}
