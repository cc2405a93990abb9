/*
 * Application component that sets up the virtual-app core and runs setup by process kind: tracker,
 * consent-driven modules, persistent once-flags, a scheduled service, delegates and crash
 * reporting. attachContext starts the core before initialize runs the process-specific setup. In
 * the main process it opens a billing connection whose PurchaseCheckListener calls back into
 * hasPremiumSku and enableAds when a premium product is owned. It registers itself for activity
 * lifecycle callbacks, of which only the stop callback acts.
 */
package app.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.stub.StubManifest;

import app.main.delegates.AppRequestListenerImpl;
import app.delegates.EmptyComponentDelegate;
import app.delegates.FakePhoneInfoDelegate;
import app.delegates.TaskDescriptionDelegateImpl;

import app.ads.ActivityLifecycleTracker;
import app.ads.ConsentState;
import app.ads.ModuleInitializer;
import app.ads.ModuleList;
import app.base.AppComponent;
import app.base.BaseApp;
import com.config.flags.AppFlags;
import app.common.monitor.CrashMonitor;
import app.crash.CrashReporter;
import com.calberio.nocrashlib.CrashActivity;
import com.xml.AService;
import io.virtualapp.home.HomeActivity;
import com.tracking.TrackEvent;
import com.tracking.Tracker;

import jonathanfinerty.once.Once;
import jonathanfinerty.once.PersistedMap;
import jonathanfinerty.once.PersistedSet;

import java.util.List;

@SuppressLint("Registered")
public class CloneApplication extends AppComponent implements Application.ActivityLifecycleCallbacks {
    /**
     * Returns true only when result and its list a are non-null, b equals OK and some purchase's
     * a() equals premium_upgrade or premium_upgrade_pro; otherwise false. Example: an OK result
     * with an empty list gives false.
     */
    public final boolean hasPremiumSku(Purchase.PurchasesResult result) {
        if (result != null) {
            List<Purchase> purchases = result.a;
            if (purchases != null && result.b == BillingClient.BillingResponse.OK) {
                for (Purchase purchase : purchases) {
                    if ("premium_upgrade".equals(purchase.a())
                        || "premium_upgrade_pro".equals(purchase.a())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static form of hasPremiumSku, used by PurchaseCheckListener for the subscription query.
     */
    public static boolean isPremiumPurchased(CloneApplication app, Purchase.PurchasesResult result) {
        return app.hasPremiumSku(result);
    }

    /**
     * Builds a billing client on the application with an empty purchase-update handler and starts
     * its connection; the listener checks purchases and ends the connection once setup finishes.
     */
    public static void initBilling(final CloneApplication app) {
        BillingClient.Builder builder = BillingClient.newBuilder(app.application);
        builder.d = (responseCode, purchases) -> {
        };
        BillingClient billingClient = builder.build();
        billingClient.startConnection(new PurchaseCheckListener(app, billingClient));
    }

    // Called once a premium purchase is found: ads get switched off.
    public final void enableAds() {
        ConsentState.getInstance().setAdsDisabled(true);
    }

    @Override
    public void attachContext(Context context) {
        // These stub flags are set before startup so the core starts with I/O redirection on and
        // inner shortcuts off.
        StubManifest.ENABLE_IO_REDIRECT = true;
        StubManifest.ENABLE_INNER_SHORTCUT = false;
        // Any failure during startup is caught and dropped, so attachContext never throws from
        // here.
        try {
            VirtualCore.get().startup(context);
        } catch (Throwable e) {
        }
    }

    @Override
    public void initialize() {
        final VirtualCore core = VirtualCore.get();

        core.initialize(new VirtualCore.VirtualInitializer() {

            @Override
            public void onMainProcess() {
                // Tracker is initialized first, so the later steps in this callback run with it
                // set up.
                Tracker tracker = Tracker.getInstance();
                tracker.init(application);

                ConsentState consentState = ConsentState.getInstance();
                {
                    Application app = application;
                    // The module list version is set and the consent state's enabled state updated
                    // before each consent module is initialized with the application.
                    ModuleList.version = 1;
                    consentState.updateEnabledState();
                    for (ModuleInitializer initializer : consentState.modules) {
                        initializer.initialize(app);
                    }
                }

                BaseApp.instance.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(consentState));

                Context context = application;
                // The persisted tag map and to-do set are created only when still null, so an
                // earlier setup is kept.
                if (Once.tagLastSeenMap == null) {
                    Once.tagLastSeenMap = new PersistedMap(context, "TagLastSeenMap");
                }
                if (Once.toDoSet == null) {
                    Once.toDoSet = new PersistedSet(context, "ToDoSet");
                }

                PackageManager pm = context.getPackageManager();
                // If the package lookup fails, lastAppUpdatedTime keeps its previous value.
                try {
                    Once.lastAppUpdatedTime = pm.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                // AService reschedules itself from its first run on.
                AService.schedule(application);

                // Billing starts last in the main process; a premium purchase found later goes
                // through enableAds.
                initBilling(CloneApplication.this);
            }

            @Override
            public void onServerProcess() {
                core.setAppRequestListener(new AppRequestListenerImpl(application));
                // Marks these outside packages as visible, alongside the request listener set
                // above.
                core.addVisibleOutsidePackage("com.tencent.mobileqq");
                core.addVisibleOutsidePackage("com.tencent.mobileqqi");
                core.addVisibleOutsidePackage("com.tencent.minihd.qq");
                core.addVisibleOutsidePackage("com.tencent.qqlite");
                core.addVisibleOutsidePackage("com.whatsapp");
                core.addVisibleOutsidePackage("com.tencent.mm");
                core.addVisibleOutsidePackage("com.immomo.momo");
            }

            @Override
            public void onVirtualProcess() {
                // Virtual processes get the pass-through component and phone info delegates and
                // the user-name task label prefix, then their own tracker.
                core.setComponentDelegate(new EmptyComponentDelegate());
                core.setPhoneInfoDelegate(new FakePhoneInfoDelegate());
                core.setTaskDescriptionDelegate(new TaskDescriptionDelegateImpl());

                Tracker tracker = Tracker.getInstance();
                tracker.init(application);
            }
        });
        // Crashes are reported as one of two tracker events, chosen by whether the message equals
        // open_virtual_process; a null message goes to the second, and both send an empty pkgName.
        core.setCrashHandler((t, e) -> {
            if (TextUtils.equals(e.getMessage(), "open_virtual_process"))
            {
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("virtual_o_c");
                event.params.putString("pkgName", "");
                tracker.track(event);
            }
            else
            {
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("virtual_r_c");
                event.params.putString("pkgName", "");
                tracker.track(event);
            }
        });
        // Crash reporting and the crash screen hookup happen only in the main process.
        if (core.isMainProcess()) {
            CrashReporter.getInstance().install();
            // After a crash, the crash screen offers to restart the launcher entry.
            CrashMonitor.getInstance().listeners.add(ex -> application.startActivity(
                    new Intent(application, CrashActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("com.ommne.EXTRA_ERROR_MESSAGE", ex.getMessage())
                            .putExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS", HomeActivity.class.getName())));
        }
        // Registers this object for lifecycle events on every process kind, after core setup.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // While AppFlags.ENABLED is set, each activity stop marks first_open done in Once.
        if (AppFlags.ENABLED) {
            Once.markDone("first_open");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
