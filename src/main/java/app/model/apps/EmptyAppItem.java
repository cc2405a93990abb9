/*
 * Placeholder item with no icon, name or package. HomeAdapter draws it with the platform's add
 * icon, and FillerItem reuses it as an invisible cell. isVisible is false, while isEnabled is
 * true.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

/**
 * The "add app" slot shown when no app is cloned yet; it can't be dragged or dropped on.
 */
public class EmptyAppItem implements AppItem {
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPackageName() {
        // Null, so callers must check the type before using the package name.
        return null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isNotLaunched() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
