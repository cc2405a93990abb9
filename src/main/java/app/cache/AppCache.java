/*
 * Keeps one LoadedAppItem per package name, built from the virtual environment's installed-app
 * record for user 0, behind a single shared instance. getApp answers from the map and falls back
 * to loadApp, which builds, stores and returns the item. Both hold the map's lock while touching
 * it.
 */
package app.cache;

import android.support.annotation.Nullable;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstalledAppInfo;

import app.base.BaseApp;

import app.model.apps.LoadedAppItem;

import java.util.HashMap;
import java.util.Map;

public class AppCache {
    public static final AppCache instance = new AppCache();
    public final Map<String, LoadedAppItem> apps = new HashMap<>();

    public static AppCache getInstance() {
        return instance;
    }

    /**
     * Returns null and stores nothing when the package is not installed, so a later getApp tries
     * the lookup again.
     */
    public final LoadedAppItem loadApp(String packageName) {
        InstalledAppInfo installedInfo = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if (installedInfo != null) {
            LoadedAppItem item = new LoadedAppItem(BaseApp.instance, installedInfo);
            synchronized (apps) {
                apps.put(packageName, item);
            }
            return item;
        }
        return null;
    }

    @Nullable
    public LoadedAppItem getApp(String packageName) {
        // Holding the lock across the load means two callers asking for the same missing package
        // do not both build an item.
        synchronized (apps) {
            LoadedAppItem cache = this.apps.get(packageName);
            if (cache == null) {
                cache = this.loadApp(packageName);
            }
            return cache;
        }
    }
}
