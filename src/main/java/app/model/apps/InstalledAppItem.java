/*
 * Per-user AppItem built from a cached LoadedAppItem. It copies the label and package name and
 * gives itself its own copy of the icon. It asks the virtual environment whether the app was
 * launched for the given user. Enabled, installed and visible always report true.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstalledAppInfo;

public class InstalledAppItem implements AppItem {
    public InstalledAppInfo installedInfo;
    public boolean notLaunched;
    public Drawable icon;
    public String label;
    public String packageName;
    public int userId;
    public boolean loading;

    public InstalledAppItem(LoadedAppItem item, int userId) {
        this.userId = userId;
        // Looks up user 0's record. If the package is no longer installed, this can be null and
        // the next line throws.
        installedInfo = VirtualCore.get().getInstalledAppInfo(item.packageName, 0);
        notLaunched = !installedInfo.isLaunched(userId);
        Drawable tempIcon = item.icon;
        if (tempIcon != null) {
            Drawable.ConstantState constantState = tempIcon.getConstantState();
            if (constantState != null) {
                // A fresh Drawable from the constant state means setting this item's bounds or
                // callback does not touch the cached item's icon. With no constant state, the icon
                // stays null.
                icon = constantState.newDrawable();
            }
        }
        this.label = item.label;
        this.packageName = item.packageName;
    }

    @Override
    public boolean isNotLaunched() {
        return notLaunched;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
