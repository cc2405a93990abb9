/*
 * AppItem filled from the virtual environment's record of an installed app. The package name, the
 * 32-bit flag and the launch state for user 0 come straight from that record. The label and icon
 * are loaded through the host PackageManager, using the ApplicationInfo of the first installed
 * user. A failure while loading them leaves both null instead of failing construction.
 */
package app.model.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.elrozo.virtual.remote.InstalledAppInfo;

public class LoadedAppItem implements AppItem {
    public Drawable icon;
    public String label;
    public String packageName;
    public boolean loading;
    public boolean is32bit;
    public boolean notLaunched;

    public LoadedAppItem(Context context, InstalledAppInfo installedAppInfo) {
        this.is32bit = installedAppInfo.is32bitVApp;
        packageName = installedAppInfo.packageName;
        notLaunched = !installedAppInfo.isLaunched(0);

        try {
            // Uses the first installed user. An empty user array throws here; the catch logs it
            // and leaves the label and icon null.
            loadData(context, installedAppInfo.getApplicationInfo(installedAppInfo.getInstalledUsers()[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadData(Context context, ApplicationInfo appInfo) {
        String message = "loadData() called with: context = [" + context + "], appInfo = [" + appInfo + "]";
        // With no ApplicationInfo there is nothing to load, and the label and icon keep their
        // current values.
        if (appInfo == null) {
            return;
        }

        PackageManager p = context.getPackageManager();

        // Any Throwable is ignored. If loadLabel fails, neither field changes. If loadIcon fails,
        // the new label is kept and the icon stays as it was.
        try {
            CharSequence loadedLabel = appInfo.loadLabel(p);
            if (loadedLabel != null) {
                label = loadedLabel.toString();
            }

            icon = appInfo.loadIcon(p);
        } catch (Throwable e) {
        }

    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isInstalled() { return true; }

    @Override
    public Drawable getIcon() { return icon; }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String getPackageName() { return packageName; }

    @Override
    public boolean isLoading() { return loading; }

    @Override
    public boolean isNotLaunched() { return notLaunched; }

    @Override
    public boolean isEnabled() { return true; }
}
