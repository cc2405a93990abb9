// Stand-in for the virtualization engine's listener of install/uninstall requests made by clones.
package com.elrozo.virtual.client.core;

public interface AppRequestListener {
    void onRequestInstall(String path);

    void onRequestUninstall(String pkg);
}
