// Stand-in for the virtualization engine's activity manager: starts a clone's intent through the real context.
package com.elrozo.virtual.client.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserManager;

public class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();

    public static VActivityManager get() {
        return INSTANCE;
    }

    /**
     * Starts the intent with FLAG_ACTIVITY_NEW_TASK and marks its package launched for the user.
     * Returns 0 when started, -1 for a null intent, no context, a package not cloned for that
     * user or no activity to start.
     */
    public int startActivity(Intent intent, int userId) {
        Context context = VirtualCore.get().getContext();
        if (intent == null || context == null) {
            return -1;
        }
        ComponentName component = intent.getComponent();
        String pkg = intent.getPackage() != null ? intent.getPackage()
                : component != null ? component.getPackageName() : null;
        if (pkg == null || !VirtualCore.get().isAppInstalledAsUser(userId, pkg)) {
            return -1;
        }
        Intent start = new Intent(intent);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(start);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return -1;
        }
        VirtualCore.get().getInstalledAppInfo(pkg, 0).setLaunched(userId, true);
        VUserManager.get().currentUserId = userId;
        return 0;
    }
}
