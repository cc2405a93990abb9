/*
 * Lets HomeActivity open TheActivity with a promo card, then checks that screen. HomeActivity's
 * presenter, reached through getProxy, gets a PromoCard as its shortcutData, and a pause and
 * resume of the home screen start TheActivity. That screen must show the card's title, subtitle
 * and icon next to a bound native ad, and its close button finishes it.
 */
package x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.TestUtil;
import app.interstitial.PromoCard;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class TheActivityTest {
    @Test
    public void showsStoredAdWithPromoCardAndCloses() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        app.home.HomeActivity presenter = (app.home.HomeActivity) home.get().getProxy();
        // Waits until the presenter's list has items, so the home screen has loaded before the
        // card is set.
        TestUtil.waitFor(() -> presenter.adapter.getItemCount() > 0);
        PromoCard card = new PromoCard();
        card.setContent(home.get(), "Clone", "Saving data", null);
        presenter.shortcutData = card;
        home.pause().resume().postResume();
        // Runs work posted by the resume before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(TheActivity.class.getName(), intent.getComponent().getClassName());

        TheActivity screen = Robolectric.buildActivity(TheActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals("Clone", ((TextView) screen.findViewById(R.id.promo_title)).getText().toString());
        assertEquals("Saving data", ((TextView) screen.findViewById(R.id.promo_subtitle)).getText().toString());
        ImageView icon = screen.findViewById(R.id.promo_icon);
        // sameAs compares pixels, so the icon must show the card's bitmap, not just any drawable.
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(card.icon));
        UnifiedNativeAdView adView = screen.findViewById(R.id.ad_native_view);
        // The headline view must show the headline of the ad the native view was bound to.
        assertEquals(adView.getNativeAd().getHeadline(),
                ((TextView) screen.findViewById(R.id.ad_headline)).getText().toString());

        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
