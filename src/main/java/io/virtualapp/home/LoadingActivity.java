/*
 * launch puts the package and user into the intent. onCreate shows the app's icon and name and
 * starts one icon sweep. It also hooks the shared loading ad to this screen. After a fixed
 * one-second delay it asks the engine to start the app for that user, then finishes. onAdLoad
 * shows a delivered ad in the loading_ad container.
 */
package io.virtualapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrozo.virtual.client.ipc.VActivityManager;

import ad.module.AdModule;
import app.base.ui.BaseActivity;
import app.home.AdManager;
import app.home.LoadingCallback;
import app.nativead.NativeAdWrapper;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.widgets.LauncherIconView;

/**
 * Opens a cloned app for one user behind a short loading screen, with the loading ad when one
 * arrives.
 */
public class LoadingActivity extends BaseActivity {
    public static final String KEY_PKG = "KEY_PKG";
    public static final String KEY_USER = "KEY_USER";
    private static final long LAUNCH_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void launch(Context context, String packageName, int userId) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra(KEY_PKG, packageName);
        intent.putExtra(KEY_USER, userId);
        // Starting an activity from a context that is not an activity fails without a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        String packageName = getIntent().getStringExtra(KEY_PKG);
        // A missing user extra means user 0.
        int userId = getIntent().getIntExtra(KEY_USER, 0);
        if (packageName == null) {
            finish();
            return;
        }
        LauncherIconView iconView = findViewById(R.id.loading_app_icon);
        PackageManager pm = getPackageManager();
        // If the device has no such package, the title uses the raw package name and the icon
        // stays as the layout left it.
        CharSequence label = packageName;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            label = info.loadLabel(pm);
            iconView.setImageDrawable(info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.loading_app_name)).setText(getString(R.string.opening_app, label));
        // One sweep runs for 1000 ms, the same length as LAUNCH_DELAY, so the shade clears just as
        // the app is launched.
        LauncherIconView.animateLoop(iconView, 0f, 1);

        AdModule loadingAd = AdManager.loadingAd;
        // When no loading ad has been prepared, the screen shows no ad.
        if (loadingAd != null) {
            loadingAd.moduleConfig.callback = new LoadingCallback(this);
            loadingAd.applyConfigCallback();
        }

        handler.postDelayed(() -> {
            // The launch intent comes from the device's PackageManager. When it is null, nothing
            // starts, but the screen still finishes.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                VActivityManager.get().startActivity(intent, userId);
            }
            finish();
        }, LAUNCH_DELAY);
    }

    public void onAdLoad(NativeAdWrapper ad, Integer code) {
        // A null ad leaves the ad container as the layout set it.
        if (ad != null) {
            View container = findViewById(R.id.loading_ad);
            container.setVisibility(View.VISIBLE);
            ad.bindView(container);
        }
    }
}
