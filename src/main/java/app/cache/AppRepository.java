/*
 * Builds app lists for the home grid and the app pickers, and installs apps into the virtual
 * engine. Each loadApps variant wraps its work in a Callable and hands it to one
 * AndroidDeferredManager, so the work runs on a background thread. The returned Promise then
 * reports either the list or the exception that was thrown. The folder scan fills the static
 * apkPaths map and install reads it later, so install can only find an APK by package name after a
 * folder scan has run in this process. All map access is synchronized because scans run off the
 * main thread.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.model.apps.AppData;
import app.model.apps.AppItem;
import app.model.apps.AppParcel;
import app.model.apps.InstalledAppItem;
import app.model.apps.LoadedAppItem;

/**
 * Loads apps off the main thread (callbacks come back on it) and installs chosen apps into the
 * virtual environment.
 */
public class AppRepository implements AppMarker {
    // Package name -> APK file, for the apps last found in a folder, so install can find them.
    private static final Map<String, String> apkPaths = new HashMap<>();

    private final Context context;
    /**
     * One manager per repository; all three loads are run through it.
     */
    private final AndroidDeferredManager manager = new AndroidDeferredManager();

    public AppRepository(Context context) {
        this.context = context;
    }

    /**
     * The cloned apps: a LoadedAppItem for an install as user 0, an InstalledAppItem for each other
     * user, in install order.
     */
    public Promise<List<AppItem>, Throwable, Void> loadApps() {
        return manager.when((Callable<List<AppItem>>) () -> {
            List<AppItem> items = new ArrayList<>();
            for (InstalledAppInfo info : VirtualCore.get().getInstalledApps(0)) {
                // A null from the cache drops the package for every user it is installed for.
                LoadedAppItem item = AppCache.instance.loadApp(info.packageName);
                if (item == null) {
                    continue;
                }
                // A package installed for users 0 and 2 yields the loaded item itself, then an
                // InstalledAppItem wrapping it with user 2, so both rows share one loaded item.
                for (int userId : info.getInstalledUsers()) {
                    items.add(userId == 0 ? item : new InstalledAppItem(item, userId));
                }
            }
            return items;
        });
    }

    /**
     * The device's launchable apps, one row a package, this app left out.
     */
    public Promise<List<AppData>, Throwable, Void> loadApps(Activity activity) {
        return manager.when((Callable<List<AppData>>) () -> {
            PackageManager pm = activity.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A package with several launcher activities is added once, for its first activity in
            // query order.
            Set<String> seen = new LinkedHashSet<>();
            List<AppData> apps = new ArrayList<>();
            for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
                ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
                if (!appInfo.packageName.equals(activity.getPackageName()) && seen.add(appInfo.packageName)) {
                    apps.add(toAppData(pm, appInfo));
                }
            }
            return apps;
        });
    }

    /**
     * The APK files found in the folder, by name order; files that are no readable APK are left out.
     */
    public Promise<List<AppData>, Throwable, Void> loadApps(Activity activity, File dir) {
        return manager.when((Callable<List<AppData>>) () -> {
            PackageManager pm = activity.getPackageManager();
            // The extension test ignores case, so "Game.APK" is scanned too.
            File[] files = dir.listFiles((folder, name) -> name.toLowerCase().endsWith(".apk"));
            List<AppData> apps = new ArrayList<>();
            // listFiles returns null when dir is not a readable directory; the caller then gets an
            // empty list rather than an error.
            if (files == null) {
                return apps;
            }
            Arrays.sort(files);
            for (File file : files) {
                String path = file.getAbsolutePath();
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info == null || info.applicationInfo == null) {
                    continue;
                }
                // loadLabel and loadIcon read resources through these paths, and an archive's info
                // does not point at its file, so they are set before toAppData runs.
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                synchronized (apkPaths) {
                    // Two files with the same package leave the later one in name order: a.apk and
                    // b.apk both holding com.x map com.x to b.apk. Entries are never removed, so
                    // paths from earlier scans stay.
                    apkPaths.put(info.packageName, path);
                }
                apps.add(toAppData(pm, info.applicationInfo));
            }
            return apps;
        });
    }

    /**
     * Copies only the name, label and icon; loadLabel returns a CharSequence, so it is turned into
     * a String here.
     */
    private static AppData toAppData(PackageManager pm, ApplicationInfo appInfo) {
        AppData data = new AppData();
        data.packageName = appInfo.packageName;
        data.label = String.valueOf(appInfo.loadLabel(pm));
        data.icon = appInfo.loadIcon(pm);
        return data;
    }

    /**
     * Installs as user 0: by package name when the device has the package, otherwise from the APK
     * found for it in a folder, otherwise taking packageName as an APK path.
     */
    public InstallResult install(AppParcel app) {
        String source = app.packageName;
        try {
            // Used only as an existence test: the result is thrown away, and only the exception
            // changes the source.
            context.getPackageManager().getPackageInfo(app.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            synchronized (apkPaths) {
                // When neither the device nor a folder scan knows the package, source stays the
                // package name.
                if (apkPaths.containsKey(app.packageName)) {
                    source = apkPaths.get(app.packageName);
                }
            }
        }
        return VirtualCore.get().installPackage(source, 0);
    }
}
