/*
 * Binds test native ads into the container from the exit-dialog layout. It checks every asset view
 * and the visible time each wrapper records in viewedMillis. The window is shown and hidden by
 * reflection, as the window manager would do, because a recorded interval ends either on a new
 * bind to the same container or when the window is hidden.
 */
package x.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.nativead.NativeAdWrapper;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

@RunWith(RobolectricTestRunner.class)
public class NativeAdContainerViewTest {
    /** Shows or hides the activity's window as the window manager does, and lets it lay out. */
    private static void setWindowShown(Activity activity, boolean shown) {
        // The decor view's parent is the window's view root, whose hidden dispatchAppVisibility is
        // called by reflection.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, shown));
        // Idling 100 ms lets the visibility change and the layout it triggers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void bindsEveryAssetAndAccountsVisibleTime() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ad_exit_dialog);
        setWindowShown(activity, true);
        NativeAdContainerView container = activity.findViewById(R.id.ad_container);
        NativeAdWrapper first = NativeAdWrapper.FACTORY.create(new UnifiedNativeAd("u1", null));
        UnifiedNativeAd ad = first.nativeAd;

        first.bindView(container);
        assertSame(ad, ((UnifiedNativeAdView) activity.findViewById(R.id.ad_native_view)).getNativeAd());
        int[] ids = {R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_advertiser};
        String[] texts = {ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getAdvertiser()};
        // ids and texts pair up by index, so each text view must show its matching asset.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        // Star ratings are floats, hence the 0.01 tolerance.
        assertEquals(ad.getStarRating(), ((RatingBar) activity.findViewById(R.id.ad_stars)).getRating(), 0.01);
        assertTrue(((ImageView) activity.findViewById(R.id.ad_app_icon)).getDrawable() != null);
        // The test ad has no price or store; the layout's MediaView replaces the plain image.
        for (int id : new int[] {R.id.ad_price, R.id.ad_store, R.id.ad_media_2}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // Binding another ad closes the first one's visible interval; hiding the window closes the second's.
        Thread.sleep(30);
        NativeAdWrapper second = NativeAdWrapper.FACTORY.create(new UnifiedNativeAd("u2", null));
        second.bindView(container);
        // The 30 ms sleeps of wall time are what each interval is checked against.
        assertTrue(first.viewedMillis >= 30);
        Thread.sleep(30);
        setWindowShown(activity, false);
        assertTrue(second.viewedMillis >= 30);
    }
}
