/*
 * Handles a command from the host app packed in a Bundle under "pl": action 1 uninstalls a package
 * for a virtual user, action 2 makes sure the package is installed for that user and then starts
 * its launch intent, and any other action does nothing. Install, user creation and launch go
 * through the VirtualCore, VUserManager and VActivityManager singletons. The package name comes
 * from the bundle or, when empty, from the launch intent.
 */
package plugin.virtual;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.ipc.VActivityManager;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.remote.InstallResult;

/**
 * 应用一般信息的处理，如卸载，启动
 *
 */
public class PluginDataHandler {


    /** 宿主app的消息交互 */
    public static void handleHostMessage(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder();
        sb.append("----32bit plugin-----  handleDataFromMain: ");
        sb.append("");
        sb.toString();
        // The "pl" bundle must be present; without it the getInt call below throws
        // NullPointerException.
        Bundle bundle = intent.getBundleExtra("pl");
        int action = bundle.getInt("k_a", 0);
        Intent intentToLaunch = bundle.getParcelable("k_i");
        String pkg = bundle.getString("k_p", "");
        int userId = bundle.getInt("k_u", 0);
        boolean isFirstOpen = bundle.getBoolean("k_f", true);
        String apkPath = bundle.getString("k_ap", "");
        // Falls back to the launch intent's package, which may itself be null.
        if (TextUtils.isEmpty(pkg) && intentToLaunch != null) {
            pkg = intentToLaunch.getPackage();
        }
        sb = new StringBuilder();
        sb.append("----32bit----handleHostMsg: data=");
        sb.append("IPCData{action=" + action + ", pkgName='" + pkg + "', useId=" + userId + ", isFirstOpen=" + isFirstOpen
                + ", intentToLaunch=" + intentToLaunch + ", apkPath=" + apkPath + "}");
        sb.toString();
        if (action != 1) {
            if (action == 2) {
                boolean installed = false;
                // For user 0 only the base install is checked; for other users the package must
                // also be installed for that user.
                if (userId == 0 ? !VirtualCore.get().isAppInstalled(pkg) :
                        !VirtualCore.get().isAppInstalled(pkg) || !VirtualCore.get().isAppInstalledAsUser(userId, pkg)) {
                    sb = new StringBuilder();
                    sb.append("----32bit----- pkg is not install :  ");
                    sb.append(pkg);
                    sb.append(" data.useId=");
                    sb.append(userId);
                    sb.toString();
                    if (userId == 0) {
                        // User 0 installs straight from the given path; installed becomes true
                        // only for a non-null successful result.
                        InstallResult res = VirtualCore.get().install32BitVAPackage(apkPath, 32);
                        installed = res != null && res.isSuccess;
                    } else {
                        boolean installSuccess = VirtualCore.get().isAppInstalled(pkg);
                        if (!installSuccess) {
                            // Without a path from the host, the path is taken from the unhooked
                            // package manager's sourceDir; a failed lookup leaves it null for the
                            // install call.
                            if (TextUtils.isEmpty(apkPath)) {
                                try {
                                    ApplicationInfo applicationInfo = VirtualCore.get().getUnHookPackageManager().getApplicationInfo(pkg, 0);
                                    if (applicationInfo != null)
                                        apkPath = applicationInfo.sourceDir;
                                    else
                                        apkPath = null;
                                } catch (PackageManager.NameNotFoundException e) {
                                    apkPath = null;
                                }
                                sb = new StringBuilder();
                                sb.append("install32BitVAPackage: get32BitVApkPath apkPath=");
                                sb.append(apkPath);
                                sb.toString();
                            }
                            InstallResult res2 = VirtualCore.get().install32BitVAPackage(apkPath, 32);
                            if (res2 != null && res2.isSuccess) {
                                installSuccess = true;
                            }
                        }
                        if (installSuccess) {
                            // A missing virtual user is created first, named from its id, e.g.
                            // user 1 becomes "Space 2"; if creation returns null the package is
                            // not installed for that user.
                            if (VUserManager.get().getUserInfo(userId) == null) {
                                String name = "Space " + (userId + 1);
                                if (VUserManager.get().createUser(name, 2) != null) {
                                    installed = VirtualCore.get().installPackageAsUser(userId, pkg);
                                }
                            } else {
                                installed = VirtualCore.get().installPackageAsUser(userId, pkg);
                            }
                        }
                    }
                    // No launch happens when installation did not succeed.
                    if (!installed) {
                        return;
                    }
                }
                // Reached directly when the package was already installed; the intent is started
                // as userId and the returned code only goes into a message string.
                int ret = VActivityManager.get().startActivity(intentToLaunch, userId);
                sb = new StringBuilder();
                sb.append("startPkg: ret=");
                sb.append(ret);
                sb.toString();
            }
        } else {
            sb = new StringBuilder();
            sb.append("----32bit----removePkg: ");
            sb.append(pkg);
            sb.append(" userId=");
            sb.append(userId);
            sb.toString();
            // Uninstalls only for the given user id, which defaults to 0 when the bundle omits it.
            VirtualCore.get().uninstallPackageAsUser(pkg, userId);
        }
    }
}
