/*
 * Drives the launcher home screen under Robolectric by building its host activity and reaching the
 * screen object through getProxy, then covers loading, adding clones through the app list's
 * result, launching, dragging onto the bar's areas, the drawer and menu, and the rate dialog.
 * Helpers register a fake device app in the shadow package manager, answer the app list's request
 * with a chosen package, and advance the main looper's clock, because most of the screen's delays
 * are posted there. The sandbox registry is emptied around every test, so each test starts with no
 * clones.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.remote.InstalledAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.TestUtil;
import app.cache.AppCache;
import app.model.apps.AdItem;
import app.model.apps.AppItem;
import app.model.apps.AppParcel;
import app.model.apps.EmptyAppItem;
import app.model.apps.FillerItem;
import app.model.apps.InstalledAppItem;
import app.model.apps.LoadedAppItem;
import app.ui.dialog.RateDialog;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.ContainerActivity1;
import io.virtualapp.home.ListAppActivity;
import io.virtualapp.home.LoadingActivity;
import io.virtualapp.home.PremiumActivity;
import jonathanfinerty.once.Once;
import jonathanfinerty.once.PersistedMap;
import x.TheActivity;

/**
 * The home screen's jobs, run from its launcher host with the engine stand-in holding the clones.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Package registered by installDeviceApp and cloned in most tests; its label "Chat" is what
     * the delete dialog and the shortcut label show.
     */
    private static final String PKG = "com.example.chat";
    /**
     * Prefix that the share text and the web rate link must start with, followed by the host's own
     * package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Kept so tests can pause and resume the host, which is what triggers the promo and the rate
     * dialog.
     */
    private ActivityController<io.virtualapp.home.HomeActivity> controller;
    private io.virtualapp.home.HomeActivity host;
    /**
     * Screen object returned by host.getProxy(); it holds the adapter, fab and views the tests
     * inspect, and every open() assigns it again.
     */
    private HomeActivity home;

    /**
     * It runs both before and after each test, so a test starts empty even when an earlier one
     * stopped before cleaning up.
     */
    @Before
    @After
    public void emptySandbox() {
        // The engine's registry is process-wide: clones would outlive their test.
        for (InstalledAppInfo info : VirtualCore.get().getInstalledApps(0)) {
            VirtualCore.get().uninstallPackage(info.packageName);
        }
    }

    @Test
    public void startShowsGearsUntilClonesLoadThenPadsWithFillers() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        // While this test holds the lock, the clone list cannot finish loading, so the checks
        // below see the screen in its loading state.
        synchronized (VirtualCore.get()) { // holds the clone list back while the screen opens
            controller = Robolectric.buildActivity(io.virtualapp.home.HomeActivity.class).setup();
            host = controller.get();
            home = (HomeActivity) host.getProxy();
            // The gear animator is set and visible, and the fab stays hidden until the clones
            // arrive.
            assertTrue(home.getLoadingView().animator != null);
            assertEquals(View.VISIBLE, home.getLoadingView().getVisibility());
            assertTrue(home.fab.getVisibility() != View.VISIBLE);
        }
        // Once the lock is released, the load completes and the loading view goes GONE.
        TestUtil.waitFor(() -> home.getLoadingView().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.fab.getVisibility());
        // One clone is padded out to six entries: index 0 is the clone and index 5, the last, is a
        // FillerItem.
        assertEquals(6, home.adapter.items.size());
        assertEquals(PKG, home.adapter.items.get(0).getPackageName());
        assertTrue(home.adapter.items.get(5) instanceof FillerItem);
    }

    @Test
    public void addInstallsChosenAppFirstAsUserZeroThenAsNewSpace() {
        installDeviceApp();
        open();
        home.fab.performClick();
        // The fab does not start the list right away; moving the looper 2000 ms ahead lets its
        // posted start run.
        idle(2000);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ListAppActivity.class.getName(), request.intent.getComponent().getClassName());

        // Wall-clock start time, used to show that the first clone stays in its loading state for
        // at least 1500 ms.
        long start = System.currentTimeMillis();
        // The first return of PKG installs it as user 0 and appears as a LoadedAppItem that is
        // still loading.
        returnApps(PKG);
        TestUtil.waitFor(() -> find(LoadedAppItem.class) != null);
        AppItem first = find(LoadedAppItem.class);
        assertTrue(first.isLoading());
        TestUtil.waitFor(() -> !first.isLoading());
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertTrue(first.isNotLaunched());
        assertTrue(VirtualCore.get().isAppInstalledAsUser(0, PKG));

        // Returning the same package again makes a second copy, an InstalledAppItem for user 1.
        // The new user is named "Space 2", which is its id plus one.
        returnApps(PKG);
        TestUtil.waitFor(() -> find(InstalledAppItem.class) != null && !find(InstalledAppItem.class).isLoading());
        assertEquals(1, ((InstalledAppItem) find(InstalledAppItem.class)).userId);
        assertTrue(VirtualCore.get().isAppInstalledAsUser(1, PKG));
        assertEquals("Space 2", VUserManager.get().getUserInfo(1).name);
    }

    @Test
    public void failedInstallShowsCloneFailAndAddsNothing() {
        open();
        List<AppItem> before = new ArrayList<>(home.adapter.items);
        // "com.example.gone" was never registered on the device, so the clone fails with a toast.
        returnApps("com.example.gone");
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(host.getString(R.string.clone_fail), ShadowToast.getTextOfLatestToast());
        // The looper is advanced so that any delayed list change would already have landed before
        // the list is compared with the copy taken at the start.
        idle(2000);
        assertEquals(before, home.adapter.items);
        assertFalse(VirtualCore.get().isAppInstalled("com.example.gone"));
    }

    @Test
    public void tapOnReadyCloneLaunchesItForItsUserAndLaterResumeShowsPromo() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        VirtualCore.get().installPackageAsUser(1, PKG);
        open();
        // Index 0 holds the user 0 clone, so index 1 is the user 1 copy, which has not been
        // launched yet.
        AppItem copy = home.adapter.items.get(1);
        assertTrue(copy.isNotLaunched());

        // The tap starts LoadingActivity with the package and the copy's user id, and clears the
        // item's not-launched flag straight away.
        cell(copy).performClick();
        Intent loading = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(PKG, loading.getStringExtra(LoadingActivity.KEY_PKG));
        assertEquals(1, loading.getIntExtra(LoadingActivity.KEY_USER, -1));
        assertFalse(copy.isNotLaunched());

        // After 1500 ms of looper time, LoadingActivity starts the clone's own activity, marks it
        // launched for user 1, and finishes itself.
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        idle(1500);
        Intent clone = shadowOf(screen).getNextStartedActivity();
        assertEquals(PKG, clone.getComponent().getPackageName());
        assertTrue(VirtualCore.get().getInstalledAppInfo(PKG, 0).isLaunched(1));
        assertTrue(screen.isFinishing());

        // The next resume of the host opens TheActivity with the two extras checked below.
        controller.pause().resume();
        idle(100);
        Intent promo = shadowOf(host).getNextStartedActivity();
        assertEquals(TheActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(promo.hasExtra("k34734792496"));
        assertTrue(promo.hasExtra("k34734792497"));

        // The payload went with that ad: a later resume with another cached ad shows nothing.
        home.bottomAd.applyConfigCallback();
        // The looper is advanced so the new ad config applies before the next resume.
        idle(100);
        controller.pause().resume();
        idle(100);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loadingStartsNothingForAUserWithoutTheClone() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        // User 2 has no copy of PKG, so this screen must finish without starting anything.
        Intent loading = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra(LoadingActivity.KEY_PKG, PKG).putExtra(LoadingActivity.KEY_USER, 2);
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        idle(1500);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());

        // Once the package is uninstalled, user 0 also has nothing to start, and the screen still
        // finishes.
        VirtualCore.get().uninstallPackage(PKG);
        screen = Robolectric.buildActivity(LoadingActivity.class, loading.putExtra(LoadingActivity.KEY_USER, 0)).setup().get();
        idle(1500);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fillerOpensAppListAtMostOncePer500msAndLoadingCloneIgnoresTaps() throws Exception {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        open();
        ((LoadedAppItem) home.adapter.items.get(0)).loading = true;
        cell(find(LoadedAppItem.class)).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Two taps in a row open the list only once; the second tap falls inside the 500 ms
        // window.
        cell(find(FillerItem.class)).performClick();
        cell(find(FillerItem.class)).performClick();
        assertEquals(ListAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Both the real clock and the looper clock are moved 600 ms forward, past the 500 ms
        // window, so the third tap is let through again.
        Thread.sleep(600);
        idle(600);
        cell(find(FillerItem.class)).performClick();
        assertEquals(ListAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dropOnDeleteAreaAsksThenRemovesCloneForGood() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        open();
        // Dropping cell 0 on the delete area opens a confirm dialog named with the app's label.
        drop(0, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete Chat?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming removes the item from the grid and uninstalls the user 0 clone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNull(find(LoadedAppItem.class));
        assertNull(VirtualCore.get().getInstalledAppInfo(PKG, 0));

        // A fresh screen shows an EmptyAppItem at slot 0, which proves the removal was persisted.
        open();
        assertTrue(home.adapter.items.get(0) instanceof EmptyAppItem);
    }

    @Test
    public void dropOnShortcutAreaPinsNamedShortcutToLoadingScreen() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        VirtualCore.get().installPackageAsUser(1, PKG);
        open();
        // Cell 1 is the user 1 copy; dropping it on the shortcut area pins one shortcut labelled
        // "Chat[C]" that opens LoadingActivity for that package and user.
        drop(1, false);
        List<ShortcutInfo> pinned = host.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Chat[C]", pinned.get(0).getShortLabel().toString());
        Intent intent = pinned.get(0).getIntent();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PKG, intent.getStringExtra(LoadingActivity.KEY_PKG));
        assertEquals(1, intent.getIntExtra(LoadingActivity.KEY_USER, -1));
    }

    @Test
    public void leavingTheBarClearsTheDropZoneSoTheDropOnlyReorders() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        VirtualCore.get().installPackageAsUser(1, PKG);
        open();
        RecyclerView grid = home.getLauncherList();
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder other = grid.findViewHolderForAdapterPosition(1);
        HomeActivity.DragCallback drag = home.new DragCallback();
        drag.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        // Lets the work posted on selection settle before any view positions are read.
        idle(600);
        int[] item = location(holder.itemView);
        int[] delete = location(home.getDeleteAppArea());
        // While the cell is over the delete area, it cannot be dropped onto another cell.
        drag(drag, holder, delete[0] - item[0], delete[1] - item[1]);
        assertFalse(drag.canDropOver(grid, holder, other));
        // Moving back to zero offset clears both area flags, so the cells can be reordered again.
        drag(drag, holder, 0, 0);
        assertFalse(drag.getOverDeleteApp() || drag.getOverCreateShortcutArea());
        assertTrue(drag.canDropOver(grid, holder, other));
        // Letting go after leaving the bar shows no delete dialog, and the clone stays installed.
        drag.clearView(grid, holder);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(VirtualCore.get().isAppInstalledAsUser(0, PKG));
    }

    @Test
    public void drawerAndMenuItemsOpenTheirScreens() {
        open();
        Menu drawer = ((NavigationView) host.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_feedback, 0);
        // next() takes the started activities in the order they were started, so each check pops
        // only the one its own action started.
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());
        // The subject carries "v1.0_" plus the SDK level the test runs on.
        assertEquals("Feedback v1.0_" + Build.VERSION.SDK_INT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        drawer.performIdentifierAction(R.id.nav_share, 0);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + host.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        drawer.performIdentifierAction(R.id.nav_premium, 0);
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        drawer.performIdentifierAction(R.id.nav_clone, 0);
        // The clone item starts the list after a delay, in the same way as the fab.
        idle(2000);
        assertEquals(ListAppActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(host).clickMenuItem(R.id.menu_premium);
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(host).clickMenuItem(R.id.menu_lucky);
        assertEquals(ContainerActivity1.class.getName(), next().getComponent().getClassName());

        // With no app able to handle a market link, "loved" opens the web store link and shows a
        // guide toast.
        assertEquals(STORE + host.getPackageName(), rate(drawer, R.id.rate_loved).getDataString());
        assertEquals(host.getString(R.string.rate_guide_toast), ShadowToast.getTextOfLatestToast());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName()));
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("com.example.store"));
        assertEquals("market", rate(drawer, R.id.rate_loved).getScheme());
        assertEquals(Intent.ACTION_SENDTO, rate(drawer, R.id.rate_hated).getAction());
    }

    @Test
    public void rateDialogOpensOnThe8th88thAnd188thCountedResume() {
        // Resets Once's persisted last-seen map so the resume count starts from zero.
        Once.tagLastSeenMap = new PersistedMap(RuntimeEnvironment.getApplication(), "TagLastSeenMap");
        Once.tagLastSeenMap.preferences.edit().clear().commit();
        List<Integer> shownAt = new ArrayList<>();
        // Resume 1 comes from open(); each later resume comes from a pause and resume, 190 in all.
        for (int resume = 1; resume <= 190; resume++) {
            if (resume == 1) {
                open();
            } else {
                controller.pause().resume();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof RateDialog && dialog.isShowing()) {
                shownAt.add(resume);
                // Dismissing the dialog matters: getLatestDialog keeps returning the same dialog,
                // and without this it would be counted again on every later resume.
                dialog.dismiss();
            }
        }
        // Shown at resumes 8, 88 and 188, which is a gap of 80 and then a gap of 100.
        assertEquals(Arrays.asList(8, 88, 188), shownAt);
    }

    @Test
    public void anotherCopyTakesTheLowestFreeUserId() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        // Copies exist for users 0 and 2, so the next copy takes user 1, the lowest free id, and
        // that user is named "Space 2".
        VirtualCore.get().installPackageAsUser(2, PKG);
        open();
        returnApps(PKG);
        TestUtil.waitFor(() -> VirtualCore.get().isAppInstalledAsUser(1, PKG));
        assertEquals("Space 2", VUserManager.get().getUserInfo(1).name);
    }

    @Test
    public void fillersPadOnlyUpToSixAndNewCloneTakesFirstFreeSlot() {
        installDeviceApp();
        VirtualCore.get().installPackage(PKG, 0);
        open();
        LoadedAppItem app = AppCache.instance.loadApp(PKG);
        // Seven loaded apps already exceed six, so nothing is padded and no EmptyAppItem is added.
        home.onAppsLoaded(new ArrayList<>(Collections.nCopies(7, app)));
        assertEquals(7, home.adapter.items.size());
        assertNull(find(EmptyAppItem.class));

        List<AppItem> items = home.adapter.items;
        items.clear();
        AdItem header = new AdItem(1, null);
        // [header, app, empty, filler]: the new app replaces the empty slot at index 2, and the
        // size stays 4.
        items.addAll(Arrays.asList(header, app, new EmptyAppItem(), new FillerItem()));
        LoadedAppItem added = AppCache.instance.loadApp(PKG);
        home.addAppToLauncher(added);
        assertEquals(Arrays.asList(header, app, added), items.subList(0, 3));
        assertEquals(4, items.size());
        // After this removal the list is [app, added, filler].
        items.remove(header);

        AdItem open = new AdItem(1, null);
        // The filler is replaced by an open ad, giving [app, added, open].
        items.set(2, open);
        LoadedAppItem beforeAd = AppCache.instance.loadApp(PKG);
        // A new app goes in before an open ad, giving [app, added, beforeAd, open].
        home.addAppToLauncher(beforeAd);
        assertEquals(Arrays.asList(app, added, beforeAd, open), items);

        // Once the ad is closed, the next app goes after it, at index 4.
        open.isClosed = true;
        LoadedAppItem last = AppCache.instance.loadApp(PKG);
        home.addAppToLauncher(last);
        assertEquals(last, items.get(4));
    }

    /**
     * Builds a new host, takes its screen object, and waits until the clones have loaded.
     */
    private void open() {
        controller = Robolectric.buildActivity(io.virtualapp.home.HomeActivity.class).setup();
        host = controller.get();
        home = (HomeActivity) host.getProxy();
        TestUtil.waitFor(() -> home.getLoadingView().getVisibility() == View.GONE);
    }

    /**
     * Registers PKG with the label "Chat" and a launcher entry for it, so the screen can resolve
     * and clone it.
     */
    private static void installDeviceApp() {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = PKG;
        app.nonLocalizedLabel = "Chat";
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo(PKG));
    }

    private static ResolveInfo resolveInfo(String pkg) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = pkg;
        resolveInfo.activityInfo.name = pkg + ".Main";
        resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
        resolveInfo.activityInfo.applicationInfo.packageName = pkg;
        return resolveInfo;
    }

    /**
     * Starts the app list, then answers its request with RESULT_OK and one AppParcel for pkg under
     * the list's result key, as the list screen would.
     */
    private void returnApps(String pkg) {
        ListAppActivity.launch(host);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        ArrayList<AppParcel> apps = new ArrayList<>(Collections.singletonList(new AppParcel(pkg, "Chat", true)));
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("va.extra.APP_INFO_LIST", apps));
    }

    /**
     * Returns the first grid item of the given type, or null if there is none.
     */
    private AppItem find(Class<? extends AppItem> type) {
        for (AppItem item : home.adapter.items) {
            if (type.isInstance(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Scrolls to the item and lets the layout run so that its view holder exists before the view
     * is returned.
     */
    private View cell(AppItem item) {
        int position = home.adapter.items.indexOf(item);
        home.getLauncherList().scrollToPosition(position);
        idle(100);
        return home.getLauncherList().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the cell down onto the delete area or the shortcut area left of it, and lets go. */
    private void drop(int position, boolean onDelete) {
        RecyclerView.ViewHolder holder = home.getLauncherList().findViewHolderForAdapterPosition(position);
        HomeActivity.DragCallback drag = home.new DragCallback();
        drag.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        idle(600);
        int[] item = location(holder.itemView);
        int[] delete = location(home.getDeleteAppArea());
        // Y always lines up with the delete area. X moves to the delete area's left edge when
        // onDelete is true, and to window x 0 otherwise.
        drag(drag, holder, (onDelete ? delete[0] : 0) - item[0], delete[1] - item[1]);
        drag.clearView(home.getLauncherList(), holder);
    }

    private void drag(HomeActivity.DragCallback drag, RecyclerView.ViewHolder holder, int dX, int dY) {
        // A single draw call with the drag still active is enough to set the callback's over-area
        // flags.
        drag.onChildDraw(new Canvas(), home.getLauncherList(), holder, dX, dY, ItemTouchHelper.ACTION_STATE_DRAG, true);
    }

    /**
     * Opens the rate dialog from the drawer, clicks the given button, and returns the activity it
     * started.
     */
    private Intent rate(Menu drawer, int button) {
        drawer.performIdentifierAction(R.id.nav_rate, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return next();
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * Moves the main looper's clock forward and runs every posted task that falls due within that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
