/*
 * Registers fake packages with Robolectric's package manager, then sends VReceiver a "pl" bundle.
 * The bundle holds an action number, a launch intent for the package, a user id and an apk path,
 * and travels either by broadcast or wrapped in PluginActivity's "AAA" extra. Action 2 clones the
 * package for that user when needed and then starts it. Action 1 removes it for that user only.
 * Each test uses its own package names.
 */
package plugin.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ipc.VReceiver;
import io.virtualapp.splash.PluginActivity;

/**
 * Messages from the main app, by broadcast or through PluginActivity, install, start and remove clones.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDataHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final VirtualCore core = VirtualCore.get();

    private String installOnDevice(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Only the PackageInfo is registered; no file is written at the returned sourceDir.
        return info.applicationInfo.sourceDir;
    }

    private static Intent message(int action, String pkg, int user, String apkPath) {
        Bundle pl = new Bundle();
        pl.putInt("k_a", action);
        pl.putParcelable("k_i", new Intent(Intent.ACTION_MAIN).setPackage(pkg));
        pl.putInt("k_u", user);
        pl.putString("k_ap", apkPath);
        return new Intent(RuntimeEnvironment.getApplication(), VReceiver.class).putExtra("pl", pl);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is queued on the main looper, so it is idled before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastInstallsStartsAndUninstalls() {
        String apk = installOnDevice("com.example.game");
        broadcast(message(2, "com.example.game", 0, apk));
        assertTrue(core.isAppInstalledAsUser(0, "com.example.game"));
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getPackage());

        // Removal needs no apk path, so an empty one is sent.
        broadcast(message(1, "com.example.game", 0, ""));
        assertFalse(core.isAppInstalled("com.example.game"));
    }

    @Test
    public void pluginActivityForwardsAndClosesOnPause() {
        installOnDevice("com.example.chat");
        int user = 1;
        // Takes the first id from 1 that has no user yet; with users 1 and 2 present, the loop
        // stops at 3.
        while (VUserManager.get().getUserInfo(user) != null) {
            user++;
        }
        // The whole message intent travels as the extra, and the activity handles it without a
        // broadcast.
        Intent intent = new Intent(app, PluginActivity.class).putExtra("AAA", message(2, "com.example.chat", user, ""));
        ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class, intent).setup();

        // The activity created the user and named it "Space " plus id + 1, so user 3 gives "Space
        // 4". The empty apk path still led to a clone because the package is on the device.
        assertTrue(core.isAppInstalledAsUser(user, "com.example.chat"));
        assertEquals("Space " + (user + 1), VUserManager.get().getUserInfo(user).name);
        assertEquals("com.example.chat", shadowOf(app).getNextStartedActivity().getPackage());
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void actionBranches() {
        // Already cloned for the user: only started.
        String apk = installOnDevice("com.example.mail");
        core.installPackage(apk, 0);
        broadcast(message(2, "com.example.mail", 0, ""));
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getPackage());

        // Another user of a cloned package; removing it leaves user 0.
        broadcast(message(2, "com.example.mail", 1, ""));
        assertTrue(core.isAppInstalledAsUser(1, "com.example.mail"));
        // Discards this start so the null check after the failed installs sees only what they
        // started.
        shadowOf(app).getNextStartedActivity();
        broadcast(message(1, "com.example.mail", 1, ""));
        assertFalse(core.isAppInstalledAsUser(1, "com.example.mail"));
        assertTrue(core.isAppInstalledAsUser(0, "com.example.mail"));

        // A failed install starts nothing.
        broadcast(message(2, "com.example.absent", 0, "/sdcard/absent.apk"));
        broadcast(message(2, "com.example.absent", 3, ""));
        // Neither message cloned anything: the first named an apk with no file behind it, the
        // second a package not on the device with no path.
        assertFalse(core.isAppInstalled("com.example.absent"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A PluginActivity started without a message stays open when paused.
        ActivityController<PluginActivity> plain = Robolectric.buildActivity(PluginActivity.class).setup().pause();
        assertFalse(plain.get().isFinishing());
    }
}
