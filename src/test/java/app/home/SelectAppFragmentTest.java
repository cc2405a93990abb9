/*
 * Exercises the app picker, ListAppActivity with its SelectAppFragment, under Robolectric. Fake
 * device apps are registered as launchable, the activity is built, and loaded() waits until the
 * fragment's progress bar is gone. The tests then read the adapter's items, toggle the selection
 * and watch the install button, press install to read the result intent, point a new fragment at a
 * folder of APKs, and check that a header ad adds one row.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.TestUtil;
import app.model.apps.AppData;
import app.model.apps.AppParcel;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.ListAppActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectAppFragmentTest {

    /**
     * The launcher intent has no package set, so every registered app is added to the same generic
     * launcher query.
     */
    private static void installDeviceApp(String packageName, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = appInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
    }

    /**
     * The activity places its fragment in android.R.id.content.
     */
    private static SelectAppFragment fragmentOf(Activity activity) {
        Fragment fragment = ((ListAppActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (SelectAppFragment) fragment;
    }

    /**
     * The progress bar going GONE marks the end of the app list's load.
     */
    private static SelectAppFragment loaded(ActivityController<ListAppActivity> controller) {
        SelectAppFragment fragment = fragmentOf(controller.get());
        TestUtil.waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    @Test
    public void listsLaunchableDeviceAppsButThisOne() {
        installDeviceApp("com.example.chat", "Chat");
        installDeviceApp("com.example.mail", "Mail");
        ActivityController<ListAppActivity> controller = Robolectric.buildActivity(ListAppActivity.class).setup();
        SelectAppFragment fragment = loaded(controller);
        List<String> packages = new ArrayList<>();
        for (AppData app : fragment.adapter.items) {
            packages.add(app.packageName);
        }
        assertTrue(packages.contains("com.example.chat"));
        assertTrue(packages.contains("com.example.mail"));
        // The picker leaves out the host app's own package.
        assertFalse(packages.contains(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void selectionCountsRuleTheInstallButton() {
        installDeviceApp("com.example.chat", "Chat");
        installDeviceApp("com.example.mail", "Mail");
        ActivityController<ListAppActivity> controller = Robolectric.buildActivity(ListAppActivity.class).setup();
        SelectAppFragment fragment = loaded(controller);
        // The button text shows the selected count; with zero selected it is disabled.
        String zero = fragment.getString(R.string.install_to_sandbox, 0);
        assertTrue(fragment.adapter.selected.isEmpty());
        assertFalse(fragment.installButton.isEnabled());
        assertEquals(zero, fragment.installButton.getText().toString());

        // selectItem toggles, so calling it twice on index 1 returns the selection to empty.
        fragment.adapter.selectItem(1);
        assertTrue(fragment.installButton.isEnabled());
        assertEquals(fragment.getString(R.string.install_to_sandbox, 1), fragment.installButton.getText().toString());
        fragment.adapter.selectItem(1);
        assertFalse(fragment.installButton.isEnabled());
        assertEquals(zero, fragment.installButton.getText().toString());

        // The selection survives the activity being recreated.
        fragment.adapter.selectItem(1);
        Bundle state = new Bundle();
        // The saved Bundle is passed to a new activity, which must restore index 1 as selected and
        // keep the button enabled.
        controller.saveInstanceState(state).pause().stop().destroy();
        ActivityController<ListAppActivity> restored = Robolectric.buildActivity(ListAppActivity.class).setup(state);
        SelectAppFragment again = loaded(restored);
        assertEquals(1, again.adapter.selected.size());
        assertTrue(again.adapter.selected.contains(1));
        assertTrue(again.installButton.isEnabled());
    }

    @Test
    public void installReturnsChosenAppsAndCloses() {
        installDeviceApp("com.example.chat", "Chat");
        installDeviceApp("com.example.mail", "Mail");
        ActivityController<ListAppActivity> controller = Robolectric.buildActivity(ListAppActivity.class).setup();
        SelectAppFragment fragment = loaded(controller);
        // The list is measured and laid out at 1000 by 1000 so its child views exist and can be
        // clicked.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 1000);
        fragment.recyclerView.getChildAt(1).performClick();
        fragment.installButton.performClick();

        Activity activity = controller.get();
        assertTrue(activity.isFinishing());
        // The result carries the one chosen package under the same key that HomeScreenTest's
        // returnApps uses.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<AppParcel> chosen = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
        assertEquals(1, chosen.size());
        assertEquals(fragment.adapter.getItem(1).packageName, chosen.get(0).packageName);
    }

    @Test
    public void listsApksOfAFolder() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("apks").toFile();
        // The copied build resources file carries this app's own package name; the text file
        // beside it is skipped.
        java.nio.file.Files.copy(java.nio.file.Paths.get("target/resources.ap_"), new java.io.File(dir, "app.apk").toPath());
        java.nio.file.Files.write(new java.io.File(dir, "notes.txt").toPath(), new byte[]{1});
        ActivityController<ListAppActivity> controller = Robolectric.buildActivity(ListAppActivity.class).setup();
        // A fragment made for the folder replaces the default one, and commitNow ensures it is
        // attached before the wait begins.
        SelectAppFragment fragment = SelectAppFragment.newInstance(dir);
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        TestUtil.waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
        assertEquals(1, fragment.adapter.items.size());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), fragment.adapter.getItem(0).packageName);
    }

    @Test
    public void headerAdJoinsTheLoadedList() {
        installDeviceApp("com.example.chat", "Chat");
        ActivityController<ListAppActivity> controller = Robolectric.buildActivity(ListAppActivity.class).setup();
        SelectAppFragment fragment = loaded(controller);
        assertTrue(fragment.appsLoaded.getValue());
        TestUtil.waitFor(() -> fragment.adapter.ad != null);
        // The header ad adds one row, so the item count is the number of apps plus one.
        assertEquals(fragment.adapter.items.size() + 1, fragment.adapter.getItemCount());
    }
}
