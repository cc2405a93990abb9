/*
 * Requests AdMob unified native ads for a module config and hands the results to an AdMobListener
 * built around the caller's listener. The config's unit id, priority, weight and flags shape the
 * request, and the consent status decides whether it asks for non-personalized ads. Each loadAd
 * call builds a fresh AdLoader.
 */
package app.nativead;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.ConsentManager;
import app.ads.admob.AdMobListener;
import ad.module.AdModuleConfig;
import kotlin.jvm.internal.Intrinsics;
import app.support.SupportUtils;

public final class AdMobNativeLoader implements NativeAdAdapter {

    public final Context context;
    public final AdModuleConfig adModuleConfig;

    public AdMobNativeLoader(Context context, AdModuleConfig adModuleConfig) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (adModuleConfig == null) {
            Intrinsics.checkNotNullParameter(null, "adModuleConfig");
            throw null;
        } else {
            this.adModuleConfig = adModuleConfig;
            // Keeps the application context rather than the one passed in, so a long-lived loader
            // does not hold on to an activity.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            this.context = applicationContext;
        }
    }

    public void loadAd(NativeAdListener nativeAdListener) {
        if (nativeAdListener == null) {
            Intrinsics.checkNotNullParameter(null, "nativeAdListener");
            throw null;
        } else {
            String message = "loadAd() called  with: nativeAdListener = [" + nativeAdListener + "], adModuleConfig = " + adModuleConfig;
            String adUnitId = adModuleConfig.unitId;
            // A null, empty or whitespace-only unit id makes the call return without loading and
            // without notifying the listener.
            if (!com.google.android.gms.common.util.Strings.isEmptyOrWhitespace(adUnitId)) {
                // A single AdMobListener receives both the loaded native ad and the ad lifecycle
                // events, through forUnifiedNativeAd and withAdListener.
                AdMobListener adMobListener = new AdMobListener(this, nativeAdListener);
                // The config's priority is used as the AdChoices placement and its weight as the
                // image orientation, so both must hold values the NativeAdOptions builder accepts.
                NativeAdOptions.Builder builder = new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(adModuleConfig.priority)
                        .setImageOrientation(adModuleConfig.weight);
                if (SupportUtils.hasFlag(adModuleConfig.flags, 4)) {
                    // Flag 4 makes video ads start with sound on; without it the SDK's default
                    // video options apply.
                    builder.setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build());
                }
                AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                        .forUnifiedNativeAd(adMobListener)
                        .withAdListener(adMobListener)
                        .withNativeAdOptions(builder.build())
                        .build();
                String message2 = "loadAd() called with: start loading... nativeAdListener = [" + nativeAdListener + "]";
                new RuntimeException();
                if (context == null) {
                    Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                }
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                ConsentManager consentManager = ConsentManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(consentManager, "ConsentManager.getInstance()");
                // Non-personalized consent adds npa=1 extras for AdMob; other statuses send a
                // standard request.
                if (consentManager.status == ConsentStatus.NON_PERSONALIZED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }

                AdRequest request = requestBuilder.build();
                Intrinsics.checkNotNullExpressionValue(request, "builder.build()");
                // Loading is asynchronous, and results arrive later through adMobListener.
                adLoader.loadAd(request);
            }
        }
    }

    public void onNativeAd(UnifiedNativeAd nativeAd) {
        if (nativeAd == null) {
            Intrinsics.checkNotNullParameter(null, "nativeAd");
            throw null;
        } else {
            throw new UnsupportedOperationException("not implemented yet!");
        }
    }

    /**
     * Nothing to release, since the loader keeps no ad reference.
     */
    public void destroy() {
    }
}
