/*
 * Shortcut listener that keeps the original icon and appends "[C]" to the app name, so "Mail"
 * becomes "Mail[C]".
 */
package app.home;

import android.graphics.Bitmap;

import com.elrozo.virtual.client.core.VirtualCore;

public final class ShortcutListener implements VirtualCore.OnEmitShortcutListener {
    @Override
    public String getName(String originName) {
        return originName + "[C]";
    }

    @Override
    public Bitmap getIcon(Bitmap originIcon) {
        return originIcon;
    }
}
