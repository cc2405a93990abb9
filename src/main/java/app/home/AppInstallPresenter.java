/*
 * Drives the home screen's app actions on top of the VirtualCore sandbox: launching, deleting,
 * creating shortcuts and installing. installApp runs the install on a background task. On success
 * it loads the app from AppCache and adds it to the HomeActivity launcher in a loading state. It
 * then runs a second background task, padded to at least 1500 ms, and finally clears loading and
 * marks the item as not yet launched. The view passed in must be a HomeActivity, because most
 * calls cast it to one.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.os.VUserInfo;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.remote.InstalledAppInfo;

import app.model.apps.AppItem;
import app.model.apps.AppParcel;
import app.model.apps.InstalledAppItem;
import app.model.apps.LoadedAppItem;
import app.cache.AppCache;
import app.cache.AppRepository;
import app.core.base.ui.UiUtils;

import com.tracking.EventAction;
import com.tracking.TrackEvent;
import com.tracking.Tracker;
import app.base.BaseApp;

import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;

import io.virtualapp.home.LoadingActivity;

import java.io.IOException;

public class AppInstallPresenter implements HomePresenter {

    public HomeView view;
    /**
     * Used by installApp for packages that are not yet in the sandbox.
     */
    public AppRepository installer;
    public FragmentActivity activity;

    /**
     * The activity and repository are set before setPresenter, so the view receives a presenter
     * whose fields are already filled.
     */
    public AppInstallPresenter(HomeView view) {
        this.view = view;
        this.activity = (FragmentActivity) view.getActivity();
        this.installer = new AppRepository(activity);
        this.view.setPresenter(this);
    }

    @Override
    public void clearNewFlag(AppItem item) {
        // Any failure while clearing the flag is swallowed, and items of any other type are left
        // unchanged.
        try {
            if (item instanceof LoadedAppItem) {
                ((LoadedAppItem) item).notLaunched = false;
            } else if (item instanceof InstalledAppItem) {
                ((InstalledAppItem) item).notLaunched = false;
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void launchApp(AppItem item) {
        // Loading items, the add slot, fillers and ads are not launched.
        if (item.isLoading() || !item.isInstalled()) {
            return;
        }
        // Items that are not an InstalledAppItem run under user 0.
        int userId = item instanceof InstalledAppItem ? ((InstalledAppItem) item).userId : 0;
        LoadingActivity.launch(activity, item.getPackageName(), userId);
    }

    @Override
    public void deleteApp(AppItem item) {
        removeItem(item);
    }

    /**
     * Takes the item off the launcher first, then uninstalls it for its own user: user 0 for a
     * LoadedAppItem, or the item's userId for an InstalledAppItem. Any other item type fails the
     * cast after the view update, and every Throwable is caught and only printed.
     */
    public void removeItem(AppItem item) {
        try {
            ((HomeActivity) view).removeItem(item);
            if (item instanceof LoadedAppItem) {
                LoadedAppItem app = (LoadedAppItem) item;
                final String packageName = app.packageName;
                VirtualCore.get().uninstallPackageAsUser(packageName, 0);
            } else {
                InstalledAppItem app = (InstalledAppItem) item;
                final String packageName = app.installedInfo.packageName;
                final int userId = app.userId;
                VirtualCore.get().uninstallPackageAsUser(packageName, userId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void installApp(AppParcel appInfo) {
        // Local holder that the background task writes and the done callbacks read, since lambdas
        // can only capture effectively final locals.
        class InstallState {
            LoadedAppItem item;
            int userId;
            boolean installed;
        }
        final InstallState s = new InstallState();


        Promise<Void, Throwable, Void> installTask = UiUtils.executor.
                runAsync(() -> {
                    // The lookup is for user 0. A non-null result means the package already exists
                    // in the sandbox, so this install adds another copy under a new user.
                    final InstalledAppInfo installedInfo = VirtualCore.get().getInstalledAppInfo(appInfo.packageName, 0);
                    s.installed = installedInfo != null;
                    if (s.installed) {
                        // already installed: add it for the first free user id
                        int[] userIds = installedInfo.getInstalledUsers();
                        // Picks the first user id missing from the installed-user list, which is
                        // expected in ascending order. For [0, 1, 3] the loop stops at i = 2; for
                        // [0, 1, 2] nothing differs and the id becomes 3.
                        int nextUserId = userIds.length;
                        for (int i = 0; i < userIds.length; i++) {
                            if (userIds[i] != i) {
                                nextUserId = i;
                                break;
                            }
                        }
                        s.userId = nextUserId;
                        VUserInfo userInfo = VUserManager.get().getUserInfo(nextUserId);
                        // A missing user is created and named after its one-based number, so user
                        // id 2 becomes "Space 3"; if creation fails, the task throws.
                        if (userInfo == null) {
                            String nameFormat = "Space " + (nextUserId + 1);
                            userInfo = VUserManager.get().createUser(nameFormat, 2);

                            if (userInfo == null) {
                                throw new IllegalStateException();
                            }

                        }
                        // If the per-user install reports false, the task throws instead of
                        // completing.
                        if (!VirtualCore.get().installPackageAsUser(nextUserId, appInfo.packageName)) {
                            throw new IllegalStateException();
                        }

                    } else {
                        // A first-time install goes through AppRepository. On failure a toast task
                        // is posted to the main looper, because UI work cannot run on this thread,
                        // and then the exception ends the task.
                        if (!installer.install(appInfo).isSuccess) {
                            new Handler(Looper.getMainLooper())
                                    .post(new FailToastTask(this));
                            throw new IllegalStateException();
                        }
                    }
                });
        // Registered before the next callback, which reads s.item; jdeferred runs done callbacks
        // in the order they were added.
        installTask.done(v -> s.item = AppCache.instance.loadApp(appInfo.packageName));
        installTask.done(v -> {
                    // A copy for a non-zero user is wrapped as an InstalledAppItem carrying that
                    // user id. First installs and user 0 use the loaded item directly.
                    if (s.installed && s.userId != 0) {
                        InstalledAppItem installedItem = new InstalledAppItem(s.item, s.userId);

                        AppItem model = installedItem;
                        // The item appears in the launcher at once in a loading state while the
                        // background task runs.
                        installedItem.loading = true;
                        ((HomeActivity) view).addAppToLauncher(installedItem);
                        String pkg = appInfo.packageName;
                        Promise<Void, Throwable, Void> preOptTask = UiUtils.executor.runAsync(() -> {
                            long time = System.currentTimeMillis();
                            if (!s.installed) {
                                try {
                                    VirtualCore.get().preOpt(pkg);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // keep the loading state for at least 1500 ms
                            long costTime = System.currentTimeMillis() - time;
                            // Pads the wait to the minimum: if preOpt took 400 ms, the thread
                            // sleeps 1100 ms more, and past 1500 ms no wait is added. An interrupt
                            // just ends the wait early.
                            if (costTime < 1500) {
                                try {
                                    Thread.sleep(1500 - costTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Clears loading and sets notLaunched, then asks the view to redraw the
                        // item.
                        preOptTask.done((DoneCallback<Void>) result -> {
                            if (model instanceof LoadedAppItem) {
                                ((LoadedAppItem) model).loading = false;
                                ((LoadedAppItem) model).notLaunched = true;
                            } else if (model instanceof InstalledAppItem) {
                                ((InstalledAppItem) model).loading = false;
                                ((InstalledAppItem) model).notLaunched = true;
                            }
                            ((HomeActivity) view).updateItem(model);
                        });
                    } else {
                        AppItem model = s.item;
                        s.item.loading = true;
                        ((HomeActivity) view).addAppToLauncher(model);
                        String pkg = appInfo.packageName;
                        // First-time installs always run preOpt on the package before the
                        // minimum-delay padding.
                        Promise<Void, Throwable, Void> preOptTask = UiUtils.executor.runAsync(() -> {
                            long time = System.currentTimeMillis();
                            try {
                                VirtualCore.get().preOpt(pkg);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // keep the loading state for at least 1500 ms
                            long costTime = System.currentTimeMillis() - time;
                            if (costTime < 1500) {
                                try {
                                    Thread.sleep(1500 - costTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        preOptTask.done((DoneCallback<Void>) result -> {
                            if (model instanceof LoadedAppItem) {
                                ((LoadedAppItem) model).loading = false;
                                ((LoadedAppItem) model).notLaunched = true;
                            } else if (model instanceof InstalledAppItem) {
                                ((InstalledAppItem) model).loading = false;
                                ((InstalledAppItem) model).notLaunched = true;
                            }
                            ((HomeActivity) view).updateItem(model);
                        });
                    }

                });

    }


    @Override
    public void createShortcut(AppItem item) {
        // A null item produces neither a shortcut nor a tracking event.
        if (item == null) {
            return;
        }
        // The shortcut keeps the original icon and appends "[C]" to the app name, so "Chat"
        // becomes "Chat[C]".
        VirtualCore.OnEmitShortcutListener listener = new VirtualCore.OnEmitShortcutListener() {
            @Override
            public String getName(String originName) {
                return originName + "[C]";
            }

            @Override
            public Bitmap getIcon(Bitmap originIcon) {
                return originIcon;
            }
        };
        Context context = BaseApp.instance;
        // The shortcut intent targets LoadingActivity, the same screen that launchApp goes
        // through.
        Intent splashIntent = new Intent(context, LoadingActivity.class);
        // Loaded items use user 0 and installed copies use their own user id. Other item types get
        // no shortcut but are still tracked.
        if (item instanceof LoadedAppItem) {
            LoadedAppItem app = (LoadedAppItem) item;
            VirtualCore.get().createShortcut(0, app.packageName, splashIntent, listener);
        } else if (item instanceof InstalledAppItem) {
            InstalledAppItem app = (InstalledAppItem) item;
            VirtualCore.get().createShortcut(app.userId, app.installedInfo.packageName, splashIntent, listener);
        }
        Tracker tracker = Tracker.getInstance();
        // Records an add event for the home UI, carrying the item's package name and display name.
        TrackEvent event = new TrackEvent("ui_home", EventAction.ADD);
        event.target = "sub_shortcut";
        event.params.putString("package_name", item.getPackageName());
        event.params.putString("app_name", item.getName());
        tracker.track(event);
    }
}
