/*
 * Builds an AdMob interstitial from a module config and routes its load results to the config's
 * callback through AdapterCallback. isReady combines the adapter's load state with the module's
 * own closed flag. isEnabled uses consent or a config flag to decide whether the module should
 * run.
 */
package app.interstitial;

import android.content.Context;

import app.ads.AdEventListener;
import app.ads.ConsentState;
import ad.module.AdModuleConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.support.SupportUtils;

public final class InterstitialModule {

    public final InterstitialAdapter<?> adapter;
    public final AdModuleConfig moduleConfig;
    public boolean closed;

    /**
     * Adapts a callback function to the AdEventListener type the adapters accept; the adapters
     * read the callback field directly and skip it when it is null.
     */
    public static final class AdapterCallback extends AdEventListener {
        public final Function2 callback;

        public AdapterCallback(Function2 callback) {
            super();
            this.callback = callback;
        }
    }

    public final boolean isEnabled() {
        ConsentState consentState = ConsentState.getInstance();
        Intrinsics.checkNotNullExpressionValue(consentState, "ConsentState.getInstance()");
        // Enabled when consent allows ads, or when flag 1 is present in the config flags whatever
        // the consent.
        return consentState.isEnabled() || SupportUtils.hasFlag(moduleConfig.flags, 1);
    }

    public final boolean isReady() {
        return adapter.isLoaded() && closed == false;
    }

    public final boolean isShown() {
        return this.adapter.isShown();
    }

    public InterstitialModule(Context context, AdModuleConfig moduleData) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (moduleData == null) {
            Intrinsics.checkNotNullParameter(null, "moduleConfig");
            throw null;
        } else {
            this.moduleConfig = moduleData;
            String admobAdUnitId = moduleConfig.unitId;
            String message = "InterstitialAd() called with: context = [" + context + "], admobAdUnitId = [" + admobAdUnitId + "]";
            Function2 callback = moduleConfig.callback;
            if (admobAdUnitId == null) {
                // A config without a unit id fails here with a NullPointerException instead of
                // building an adapter.
                Intrinsics.throwNpe();
                throw null;
            } else {
                adapter = new AdMobInterstitialAdapter(context, admobAdUnitId);
                // The listener is attached before any load call, so the first load's result
                // reaches the callback.
                adapter.setListener(new AdapterCallback(callback));
            }
        }
    }


}
