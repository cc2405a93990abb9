/*
 * Opens the lucky screen from the home menu and checks its three ways out: an interstitial shown
 * after loading, an immediate close on code 3, and the close button. Each case builds a fresh
 * ContainerActivity1 from the same intent. Each then reaches its LuckyAdActivity presenter through
 * getProxy.
 */
package app.ad.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.TestUtil;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.ContainerActivity1;
import io.virtualapp.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LuckyAdActivityTest {
    private static ActivityController<ContainerActivity1> open(Intent intent) {
        // Only onCreate runs; later lifecycle steps are not driven.
        return Robolectric.buildActivity(ContainerActivity1.class, intent).create();
    }

    @Test
    public void luckyShowsInterstitialOnLoadAndCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.waitFor(() -> ((app.home.HomeActivity) home.getProxy()).adapter.getItemCount() > 0);
        shadowOf(home).clickMenuItem(R.id.menu_lucky);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContainerActivity1.class.getName(), intent.getComponent().getClassName());

        ContainerActivity1 lucky = open(intent).get();
        LuckyAdActivity screen = (LuckyAdActivity) lucky.getProxy();
        assertFalse(lucky.isFinishing());
        // Tasks run one at a time so the loop stops as soon as the screen finishes, by which point
        // the interstitial has been shown.
        while (!lucky.isFinishing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(screen.interstitialAdModule.isShown());

        // Disabled (code 3) closes at once without showing anything.
        ContainerActivity1 disabled = open(intent).get();
        LuckyAdActivity disabledScreen = (LuckyAdActivity) disabled.getProxy();
        // Calls the module's config callback directly with no ad and code 3, as a load reporting
        // that ads are disabled.
        disabledScreen.interstitialAdModule.moduleConfig.callback.invoke(null, 3);
        assertTrue(disabled.isFinishing());
        assertFalse(disabledScreen.interstitialAdModule.isShown());

        ContainerActivity1 closed = open(intent).get();
        closed.findViewById(R.id.btn_close).performClick();
        assertTrue(closed.isFinishing());
    }
}
