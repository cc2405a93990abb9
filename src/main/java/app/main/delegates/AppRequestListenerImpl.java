/*
 * The engine calls these methods with an APK path or a package name. Installs always target user
 * 0.
 */
package app.main.delegates;

import android.content.Context;
import android.widget.Toast;

import com.elrozo.virtual.client.core.AppRequestListener;
import com.elrozo.virtual.client.core.VirtualCore;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * Handles install and uninstall requests that cloned apps send to the engine.
 */
public class AppRequestListenerImpl implements AppRequestListener {
    /**
     * Used only to show the failure toast.
     */
    private final Context context;

    public AppRequestListenerImpl(Context context) {
        this.context = context;
    }

    // Installs the requested APK as user 0; a failure shows the clone_fail toast.
    @Override
    public void onRequestInstall(String path) {
        if (!VirtualCore.get().installPackage(path, 0).isSuccess) {
            Toast.makeText(context, R.string.clone_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestUninstall(String pkg) {
        // The uninstall result is not checked, and the user gets no feedback either way.
        VirtualCore.get().uninstallPackage(pkg);
    }
}
