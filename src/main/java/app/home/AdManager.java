/*
 * Builds the two native ad modules, exitAd and loadingAd, once per process and keeps them in
 * static fields. initAds reads each unit ID from string resources through the application context
 * and sets flags on each config. For the loading ad it also sets a priority, then picks the module
 * class from each config's type. The initialized flag makes later calls do nothing.
 */
package app.home;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import ad.module.AdMobModule;
import ad.module.AdModule;
import ad.module.AdModuleConfig;
import ad.module.DelayedAdModule;

public final class AdManager {
    public static final AdManager instance;
    public static boolean initialized;
    @SuppressLint("StaticFieldLeak")
    public static AdModule exitAd;
    @SuppressLint("StaticFieldLeak")
    public static AdModule loadingAd;

    public final <TContext extends Context & LifecycleOwner> void initAds(TContext context) {
        if (!initialized) {
            // The application context is used so the statically held modules don't keep the
            // calling activity alive.
            Context appContext = context.getApplicationContext();

            AdModuleConfig config = new AdModuleConfig("ae", 0);
            config.unitId = appContext.getString(R.string.admob_dialog_native_ad_unit);
            config.addFlags(0x0001 | 0x0008);
            // the config type picks the module implementation
            int type = config.type;
            AdModule module;
            // Type 0 gives an AdMobModule, and types 1 and 2 both give a DelayedAdModule. Any
            // other value throws UnsupportedOperationException before exitAd is set, leaving
            // initialized false.
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        throw new UnsupportedOperationException();
                    }
                    module = new DelayedAdModule(appContext, config);
                } else {
                    module = new DelayedAdModule(appContext, config);
                }
            } else {
                module = new AdMobModule(appContext, config);
            }
            exitAd = module;

            config = new AdModuleConfig("al", 0);
            config.unitId = appContext.getString(R.string.admob_loading_native_ad_unit);
            config.priority = 2;
            config.addFlags(0x0001 | 0x0008);
            type = config.type;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        throw new UnsupportedOperationException();
                    }
                    module = new DelayedAdModule(appContext, config);
                } else {
                    module = new DelayedAdModule(appContext, config);
                }
            } else {
                module = new AdMobModule(appContext, config);
            }
            loadingAd = module;

            // Set only after both modules are built, so a throw above lets a later call try again.
            initialized = true;
        }
    }

    static {
        instance = new AdManager();
    }
}
