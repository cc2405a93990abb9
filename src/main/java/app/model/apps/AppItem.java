/*
 * Read-only view of an app entry for display: its identity, icon, name, and its install, launch,
 * loading and enabled state.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

public interface AppItem {
    boolean isVisible();
    boolean isInstalled();
    Drawable getIcon();
    String getName();
    String getPackageName();
    boolean isLoading();
    boolean isNotLaunched();
    boolean isEnabled();
}
