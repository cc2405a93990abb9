/*
 * Checks which interstitial adapter InterstitialAdSelector picks from its two ids and the static
 * ModuleList.version, and how isAvailable follows loading and closing.
 */
package app.interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.ModuleList;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdSelectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreVersion() {
        // version is static and shared across tests, so it is set back to 1 after each one.
        ModuleList.version = 1;
    }

    @Test
    public void picksNetworkByIdsAndVersion() {
        assertTrue(new InterstitialAdSelector(context, "a", null).adapter instanceof AdMobInterstitialAdapter);
        assertTrue(new InterstitialAdSelector(context, null, "f").adapter instanceof FacebookInterstitialAdapter);
        // The app starts at version 1: with both ids, Audience Network.
        InterstitialAdSelector both = new InterstitialAdSelector(context, "a", "f");
        assertTrue(both.adapter instanceof FacebookInterstitialAdapter);
        // Setting version to 0 flips the choice when both ids are given.
        ModuleList.version = 0;
        assertTrue(new InterstitialAdSelector(context, "a", "f").adapter instanceof AdMobInterstitialAdapter);

        assertFalse(both.isAvailable());
        both.adapter.load();
        // Available only after load and a looper idle; setting closed makes it unavailable again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(both.isAvailable());
        both.closed = true;
        assertFalse(both.isAvailable());
    }
}
