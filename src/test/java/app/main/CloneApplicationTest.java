/*
 * Reruns the application component's start as each process kind would and checks what each start
 * wires up. The main process sets stub flags, tracking, the crash reporter and scheduled jobs. The
 * server process sets a request listener and outside package visibility, and other ':' processes
 * set component, phone info and task delegates. startAs sets the process name and then calls
 * attachContext before initialize, since the branch taken depends on that name. Tests clear the
 * shared default handler, listeners or delegates before a start, so each assert shows that the
 * start itself set the value.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;

import com.config.flags.AppFlags;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.stub.DaemonJobService;
import com.elrozo.virtual.client.stub.StubManifest;
import com.elrozo.virtual.os.VUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import app.common.monitor.CrashMonitor;
import app.crash.CrashReporter;
import app.delegates.EmptyComponentDelegate;
import app.delegates.FakePhoneInfoDelegate;
import app.main.delegates.AppRequestListenerImpl;
import com.calberio.nocrashlib.CrashActivity;
import com.tracking.Tracker;
import com.xml.AService;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * The application's start in each process kind: main, server (":x") and virtual (other ':' names).
 */
@RunWith(RobolectricTestRunner.class)
public class CloneApplicationTest {
    /**
     * The Robolectric application cast to CloneApp; its component field holds the start logic the
     * tests rerun.
     */
    private final CloneApp app = (CloneApp) RuntimeEnvironment.getApplication();
    private final VirtualCore core = VirtualCore.get();

    // Starts the app's component again as the given process would.
    private void startAs(String processName) {
        // The process name must be set before attachContext, because the start picks its branch
        // from it.
        ShadowApplication.setProcessName(processName);
        app.component.attachContext(app.getBaseContext());
        app.component.initialize();
    }

    @Test
    public void mainProcessStart() {
        // Both flags are set to the opposite of what the main start leaves, so the asserts below
        // show that attachContext changed them.
        StubManifest.ENABLE_IO_REDIRECT = false;
        StubManifest.ENABLE_INNER_SHORTCUT = true;
        app.component.attachContext(app.getBaseContext());
        assertTrue(StubManifest.ENABLE_IO_REDIRECT);
        assertFalse(StubManifest.ENABLE_INNER_SHORTCUT);
        assertTrue(core.isMainProcess());
        assertSame(app, Tracker.getInstance().application);
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Job id 1 must target DaemonJobService and repeat every 15 × 60 × 1000 = 900000 ms.
        assertEquals(DaemonJobService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
        assertEquals(15 * 60 * 1000L, jobs.getPendingJob(1).getIntervalMillis());
        assertEquals(AService.class.getName(), jobs.getPendingJob(1012).getService().getClassName());

        // The first-open mark count is read beforehand, so the check is relative to marks that
        // earlier steps recorded.
        int opens = Once.tagLastSeenMap.get("first_open").size();
        Robolectric.buildActivity(CrashActivity.class).setup().stop();
        assertEquals(opens + 1, Once.tagLastSeenMap.get("first_open").size());
        // With AppFlags.ENABLED off, opening another activity adds no mark. The flag is restored
        // before the assert so later code sees it on.
        AppFlags.ENABLED = false;
        Robolectric.buildActivity(CrashActivity.class).setup().stop();
        AppFlags.ENABLED = true;
        assertEquals(opens + 1, Once.tagLastSeenMap.get("first_open").size());
    }

    @Test
    public void crashOnWorkerThreadOpensCrashScreenThenPreviousHandler() throws Exception {
        List<Throwable> previous = new ArrayList<>();
        // A recording handler is installed as the previous default, so the test can see the crash
        // passed on to it after the app's handler runs.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        // Clearing the monitor's listeners leaves only those the restart registers.
        CrashMonitor.getInstance().listeners.clear();
        startAs(app.getPackageName());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // join waits for the worker to die, so its uncaught exception has been handled before the
        // started intent is read.
        worker.join();
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        assertEquals("boom", crash.getStringExtra("com.ommne.EXTRA_ERROR_MESSAGE"));
        assertEquals(io.virtualapp.home.HomeActivity.class.getName(), crash.getStringExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS"));
        assertEquals("boom", previous.get(0).getMessage());
    }

    @Test
    public void serverProcessRegistersRequestsAndOutsidePackages() {
        // A no-op handler is set so the final assert can show that the server start leaves the
        // default handler untouched.
        Thread.UncaughtExceptionHandler before = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Nulling the listener first shows that the server start installs an
        // AppRequestListenerImpl.
        core.setAppRequestListener(null);
        startAs(app.getPackageName() + ":x");
        assertTrue(core.getAppRequestListener() instanceof AppRequestListenerImpl);
        assertTrue(core.isOutsidePackageVisible("com.whatsapp"));
        assertTrue(core.isOutsidePackageVisible("com.tencent.mm"));
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void virtualProcessSetsDelegates() {
        // All three delegates are cleared so each check below shows that the virtual start set it.
        core.setComponentDelegate(null);
        core.setPhoneInfoDelegate(null);
        core.setTaskDescriptionDelegate(null);
        startAs(app.getPackageName() + ":p0");
        assertTrue(core.getComponentDelegate() instanceof EmptyComponentDelegate);
        assertTrue(core.getPhoneInfoDelegate() instanceof FakePhoneInfoDelegate);
        assertSame(app, Tracker.getInstance().application);

        // Task labels get the user's name once; phone info passes through.
        VUserManager.get().currentUserId = 0;
        Bitmap icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ActivityManager.TaskDescription td = core.getTaskDescriptionDelegate()
                .getTaskDescription(new ActivityManager.TaskDescription("Chat", icon, 0xFF112233));
        // User id 0 appears as Space 1 in the prefix, and the primary color is kept.
        assertEquals("[Space 1] Chat", td.getLabel());
        assertEquals(0xFF112233, td.getPrimaryColor());
        // A description whose label already carries the prefix comes back as the same object, so
        // the prefix is not added twice.
        assertSame(td, core.getTaskDescriptionDelegate().getTaskDescription(td));
        // Device id and MAC address are returned exactly as passed in.
        assertEquals("id", core.getPhoneInfoDelegate().getDeviceId("id", 1));
        assertEquals("mac", core.getPhoneInfoDelegate().getMacAddress("mac", 1));
    }

    @Test
    public void crashHandlerTracksOpenOrRunCrash() {
        // An exception whose message is open_virtual_process is logged with the virtual_o_c
        // prefix. Any other exception, here a NullPointerException with no message, gets
        // virtual_r_c.
        core.getCrashHandler().handleUncaughtException(Thread.currentThread(), new IllegalStateException("open_virtual_process"));
        core.getCrashHandler().handleUncaughtException(Thread.currentThread(), new NullPointerException());
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(0).msg.startsWith("virtual_o_c "));
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(1).msg.startsWith("virtual_r_c "));
    }
}
