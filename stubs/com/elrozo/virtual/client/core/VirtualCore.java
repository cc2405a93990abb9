// Stand-in for the virtualization engine's core: an in-memory registry of cloned packages, process kinds, shortcuts.
package com.elrozo.virtual.client.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Process;

import com.elrozo.virtual.client.hook.delegate.ComponentDelegate;
import com.elrozo.virtual.client.hook.delegate.PhoneInfoDelegate;
import com.elrozo.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.elrozo.virtual.client.stub.DaemonJobService;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in runs no APK in a sandbox: it keeps which packages are cloned for which users, and
 * starts a clone by starting its package's launch intent through the real context.
 *
 * Shortcut intents (createShortcut) are the given splash intent carrying the package under
 * KEY_PKG (String) and the user id under KEY_USER (int).
 */
public class VirtualCore {
    public static final String KEY_PKG = "KEY_PKG";
    public static final String KEY_USER = "KEY_USER";

    private static final VirtualCore INSTANCE = new VirtualCore();

    private final Map<String, InstalledAppInfo> apps = new LinkedHashMap<>();
    private final Set<String> visibleOutsidePackages = new HashSet<>();
    private Context context;
    private String processName;
    private AppRequestListener appRequestListener;
    private ComponentDelegate componentDelegate;
    private PhoneInfoDelegate phoneInfoDelegate;
    private TaskDescriptionDelegate taskDescriptionDelegate;
    private CrashHandler crashHandler;

    public static VirtualCore get() {
        return INSTANCE;
    }

    public abstract static class VirtualInitializer {
        public void onMainProcess() {
        }

        public void onVirtualProcess() {
        }

        public void onServerProcess() {
        }
    }

    public interface OnEmitShortcutListener {
        Bitmap getIcon(Bitmap originIcon);

        String getName(String originName);
    }

    public void startup(Context context) {
        // The registry lives in this process's memory only, so a process starts with none.
        apps.clear();
        this.context = context;
        this.processName = readProcessName(context);
        // The engine schedules its own daemon job as it starts.
        DaemonJobService.scheduleJob(context);
    }

    private static String readProcessName(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (name == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == Process.myPid()) {
                        name = process.processName;
                    }
                }
            }
        }
        if (name == null && context.getApplicationInfo() != null) {
            name = context.getApplicationInfo().processName;
        }
        return name == null ? context.getPackageName() : name;
    }

    public Context getContext() {
        return context;
    }

    // Main process: named as the package; server: ends with ":x"; virtual: any other ':' process.
    public boolean isMainProcess() {
        return context != null && context.getPackageName().equals(processName);
    }

    public boolean isServerProcess() {
        return processName != null && processName.endsWith(":x");
    }

    public boolean isVirtualProcess() {
        return processName != null && processName.contains(":") && !isServerProcess();
    }

    public void initialize(VirtualInitializer initializer) {
        if (isMainProcess()) {
            initializer.onMainProcess();
        } else if (isServerProcess()) {
            initializer.onServerProcess();
        } else if (isVirtualProcess()) {
            initializer.onVirtualProcess();
        }
    }

    public void setAppRequestListener(AppRequestListener listener) {
        this.appRequestListener = listener;
    }

    public AppRequestListener getAppRequestListener() {
        return appRequestListener;
    }

    public synchronized void addVisibleOutsidePackage(String pkg) {
        visibleOutsidePackages.add(pkg);
    }

    public synchronized boolean isOutsidePackageVisible(String pkg) {
        return visibleOutsidePackages.contains(pkg);
    }

    public void setComponentDelegate(ComponentDelegate delegate) {
        this.componentDelegate = delegate;
    }

    public ComponentDelegate getComponentDelegate() {
        return componentDelegate;
    }

    public void setPhoneInfoDelegate(PhoneInfoDelegate delegate) {
        this.phoneInfoDelegate = delegate;
    }

    public PhoneInfoDelegate getPhoneInfoDelegate() {
        return phoneInfoDelegate;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
        this.taskDescriptionDelegate = delegate;
    }

    public TaskDescriptionDelegate getTaskDescriptionDelegate() {
        return taskDescriptionDelegate;
    }

    public void setCrashHandler(CrashHandler handler) {
        this.crashHandler = handler;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public PackageManager getUnHookPackageManager() {
        return context.getPackageManager();
    }

    public synchronized boolean isAppInstalled(String pkg) {
        return apps.containsKey(pkg);
    }

    public synchronized boolean isAppInstalledAsUser(int userId, String pkg) {
        InstalledAppInfo info = apps.get(pkg);
        return info != null && info.isInstalled(userId);
    }

    // Null when the package is cloned for no user.
    public synchronized InstalledAppInfo getInstalledAppInfo(String pkg, int flags) {
        return apps.get(pkg);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(apps.values());
    }

    /**
     * Clones for user 0 a package installed on the device (by name) or an APK (by path, read with
     * getPackageArchiveInfo, or matched against installed packages' source paths).
     */
    public InstallResult installPackage(String pkgOrApkPath, int flags) {
        return install(pkgOrApkPath, false);
    }

    public InstallResult install32BitVAPackage(String apkPath, int flags) {
        return install(apkPath, true);
    }

    private InstallResult install(String pkgOrApkPath, boolean is32bit) {
        PackageInfo pkgInfo = context == null || pkgOrApkPath == null || pkgOrApkPath.isEmpty() ? null : readPackage(pkgOrApkPath);
        if (pkgInfo == null || pkgInfo.applicationInfo == null) {
            return new InstallResult(false, null);
        }
        ApplicationInfo appInfo = pkgInfo.applicationInfo;
        String apkPath = appInfo.sourceDir != null ? appInfo.sourceDir : pkgOrApkPath;
        synchronized (this) {
            InstalledAppInfo info = apps.get(pkgInfo.packageName);
            if (info == null) {
                info = new InstalledAppInfo(pkgInfo.packageName, apkPath, is32bit, appInfo);
                apps.put(pkgInfo.packageName, info);
            } else {
                info.apkPath = apkPath;
                info.is32bitVApp = is32bit;
                info.applicationInfo = appInfo;
            }
            info.addUser(0);
        }
        return new InstallResult(true, pkgInfo.packageName);
    }

    private PackageInfo readPackage(String pkgOrApkPath) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(pkgOrApkPath, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        PackageInfo archive = pm.getPackageArchiveInfo(pkgOrApkPath, 0);
        if (archive != null && archive.applicationInfo != null) {
            // Lets the archive's label and icon load from the APK itself.
            archive.applicationInfo.sourceDir = pkgOrApkPath;
            archive.applicationInfo.publicSourceDir = pkgOrApkPath;
            return archive;
        }
        for (PackageInfo installed : pm.getInstalledPackages(0)) {
            if (installed.applicationInfo != null && pkgOrApkPath.equals(installed.applicationInfo.sourceDir)) {
                return installed;
            }
        }
        return null;
    }

    // Adds a user to an already cloned package; false when it is not cloned or already there.
    public synchronized boolean installPackageAsUser(int userId, String pkg) {
        InstalledAppInfo info = apps.get(pkg);
        return info != null && info.addUser(userId);
    }

    // The package leaves the registry with its last user.
    public synchronized boolean uninstallPackageAsUser(String pkg, int userId) {
        InstalledAppInfo info = apps.get(pkg);
        if (info == null || !info.removeUser(userId)) {
            return false;
        }
        if (info.getInstalledUsers().length == 0) {
            apps.remove(pkg);
        }
        return true;
    }

    public synchronized boolean uninstallPackage(String pkg) {
        return apps.remove(pkg) != null;
    }

    // Nothing to optimise: the stand-in runs no dex of the clone.
    public void preOpt(String pkg) throws IOException {
    }

    /**
     * Asks the launcher for a shortcut named listener.getName(label) with icon
     * listener.getIcon(icon), opening splashIntent with KEY_PKG and KEY_USER added.
     */
    public boolean createShortcut(int userId, String pkg, Intent splashIntent, OnEmitShortcutListener listener) {
        InstalledAppInfo info = getInstalledAppInfo(pkg, 0);
        ApplicationInfo appInfo = info == null ? null : info.getApplicationInfo(userId);
        if (appInfo == null || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        String name = String.valueOf(appInfo.loadLabel(pm));
        Bitmap icon = toBitmap(appInfo.loadIcon(pm));
        if (listener != null) {
            name = listener.getName(name);
            icon = listener.getIcon(icon);
        }
        Intent target = new Intent(splashIntent);
        if (target.getAction() == null) {
            target.setAction(Intent.ACTION_MAIN);
        }
        target.putExtra(KEY_PKG, pkg);
        target.putExtra(KEY_USER, userId);
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null || !manager.isRequestPinShortcutSupported()) {
                return false;
            }
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, pkg + "@" + userId)
                    .setShortLabel(name)
                    .setLongLabel(name)
                    .setIcon(Icon.createWithBitmap(icon))
                    .setIntent(target)
                    .build();
            return manager.requestPinShortcut(shortcut, null);
        }
        Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        add.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        context.sendBroadcast(add);
        return true;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable == null ? 1 : drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable == null ? 1 : drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
