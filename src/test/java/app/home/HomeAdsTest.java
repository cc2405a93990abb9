/*
 * Drives the home screen through its grid ads, the consent-driven exit interstitial and the
 * back-button exit flow. Each test starts a home screen with ads on and AdManager's exit modules
 * unbuilt, then waits until the grid has items. grid() and cell() read the adapter and the bound
 * views. After each test the ads switch and the consent singletons are reset.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.TestUtil;
import app.ads.ConsentManager;
import app.ads.ConsentState;
import app.model.apps.AdItem;
import app.model.apps.AppItem;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/** The home screen's grid ads and exit flow. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {
    private ActivityController<io.virtualapp.home.HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() {
        // A fresh process: ads on, exit modules not built yet.
        ConsentState.getInstance().setAdsDisabled(false);
        // AdManager is static, so without this reset a later test would reuse exit modules built
        // by an earlier one.
        AdManager.initialized = false;
        controller = start();
        home = (HomeActivity) controller.get().getProxy();
    }

    @After
    public void adsBackOn() {
        ConsentState.getInstance().setAdsDisabled(false);
        ConsentManager.instance = null;
        ConsentInformation.instance = null;
    }

    private static ActivityController<io.virtualapp.home.HomeActivity> start() {
        ActivityController<io.virtualapp.home.HomeActivity> c =
                Robolectric.buildActivity(io.virtualapp.home.HomeActivity.class).setup();
        HomeActivity presenter = (HomeActivity) c.get().getProxy();
        TestUtil.waitFor(() -> presenter.adapter.getItemCount() > 0);
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String grid() {
        StringBuilder names = new StringBuilder();
        for (AppItem item : home.adapter.items) {
            // Uses class names without "Item", so AdItem, EmptyAppItem and FillerItem read as "Ad
            // EmptyApp Filler".
            names.append(item.getClass().getSimpleName().replace("Item", "")).append(' ');
        }
        return names.toString().trim();
    }

    private View cell(int position) {
        RecyclerView list = controller.get().findViewById(R.id.home_launcher);
        // Needs the cell to be bound by the RecyclerView; only positions already laid out have a
        // view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridAdsJoinWhenDeliveredAndPremiumRemovesThem() {
        cell(0).performClick();
        // Ads are held while paused, so the grid has only the app cell and five fillers.
        controller.pause();
        idle();
        assertEquals("EmptyApp Filler Filler Filler Filler Filler", grid());
        controller.resume();
        idle();
        // After resume the header ad goes in front and a second ad goes after the app cell, eight
        // cells in all.
        assertEquals("Ad EmptyApp Ad Filler Filler Filler Filler Filler", grid());
        assertTrue(((AdItem) home.adapter.items.get(0)).header);

        cell(0).findViewById(R.id.ad_close).performClick();
        AdItem closed = (AdItem) home.adapter.items.get(0);
        // Reloading the header module after a close brings a new AdItem, not the closed one back.
        home.getGridHeaderAd().applyConfigCallback();
        idle();
        assertEquals("Ad EmptyApp Ad Filler Filler Filler Filler Filler", grid());
        assertNotSame(closed, home.adapter.items.get(0));

        // Removes both ads from the grid.
        home.hidePremiumItems();
        assertEquals("EmptyApp Filler Filler Filler Filler Filler", grid());
        // With ads off, back leaves at once.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void knownConsentLoadsExitAdForFirstBack() {
        // The form closes with a choice: the status is known and the exit interstitial loads.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        // A decided choice lets the exit interstitial load.
        assertTrue(home.getExitAd().isAvailable());

        // The choice is now decided: the next home screen loads it with no form.
        ActivityController<io.virtualapp.home.HomeActivity> other = start();
        idle();
        HomeActivity second = (HomeActivity) other.get().getProxy();
        assertTrue(second.getExitAd().isAvailable());
        other.get().onBackPressed();
        // The first back shows the interstitial instead of leaving.
        assertTrue(second.getExitAd().adapter.isShown());
    }

    @Test
    public void backShowsExitAdFirstThenExitDialog() {
        home.getExitAd().adapter.load();
        idle();
        controller.get().onBackPressed();
        // The first back uses up the loaded interstitial and shows no dialog.
        assertTrue(home.getExitAd().adapter.isShown());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        controller.get().onBackPressed();
        idle();
        // The second back opens the exit dialog. Its native ad comes from the dialog ad unit and
        // is already loaded, so the loading view is hidden.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView headline = dialog.findViewById(R.id.ad_headline);
        assertEquals("Test ad " + home.getString(R.string.admob_dialog_native_ad_unit), headline.getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ad_loading).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves one ad in the shared exit cache, ready for the next dialog.
        assertEquals(1, AdManager.exitAd.adCache.size());

        // Another home screen without the interstitial goes straight to the dialog; Exit finishes it.
        ActivityController<io.virtualapp.home.HomeActivity> other = start();
        other.get().onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, exit);
        // The new dialog took that cached ad and emptied the cache; the activity stays open until
        // Exit is pressed.
        assertEquals(0, AdManager.exitAd.adCache.size());
        assertFalse(other.get().isFinishing());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(other.get().isFinishing());
    }
}
