/*
 * Tests SplashActivity's hand-off. When a MAIN_APP package with a launcher activity is installed,
 * the splash starts that activity, disables its own component and finishes. Otherwise it shows a
 * guide text and two buttons. The install button opens the store's details page for MAIN_APP in
 * the store package. The other button opens the same page with no package set, so any viewer that
 * resolves it handles it. Every path ends with the splash finishing.
 */
package app.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.splash.SplashActivity;

/**
 * SplashActivity hands off to the main app when it can, and otherwise sends the user to its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginLauncherTest {
    /**
     * Package the splash looks for, also the id its store page points to.
     */
    private static final String MAIN_APP = "cloner.parallel.space.multiple.accounts.twoface";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchableMainAppIsStartedAndSplashDisabled() {
        ComponentName main = new ComponentName(MAIN_APP, MAIN_APP + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = MAIN_APP;
        // The package, its activity and a MAIN/LAUNCHER filter are all registered so the splash
        // can resolve a launcher activity for it.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // The splash's own component is left disabled after the hand-off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SplashActivity.class)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingMainAppShowsGuideAndStoreButtons() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String guide = ((TextView) splash.findViewById(R.id.guide_summary)).getText().toString();
        System.out.println("Plugin dialog: " + splash.getTitle() + " / " + guide);
        // The guide text is rcmd_guide formatted with the main app's name.
        assertEquals(app.getString(R.string.rcmd_guide, app.getString(R.string.app_name_main)), guide);

        splash.findViewById(R.id.btn_install).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store intent targets the store package with ACTION_VIEW, and the id query parameter
        // of its URI is MAIN_APP.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MAIN_APP, store.getData().getQueryParameter("id"));
        assertTrue(splash.isFinishing());

        // Without the Play Store app, the same page opens in any viewer.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication shadowApp = shadowOf(app);
        // With checkActivities on, starting an intent that no activity resolves fails. The browser
        // entry below must therefore be registered for the second button's start to succeed.
        shadowApp.checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store.getData()), browser);
        second.findViewById(R.id.btn_all).performClick();
        Intent viewer = shadowApp.getNextStartedActivity();
        // With no package set, any resolving viewer handles the intent, and the data is the same
        // store URI.
        assertNull(viewer.getPackage());
        assertEquals(store.getData(), viewer.getData());
        assertTrue(second.isFinishing());
    }
}
