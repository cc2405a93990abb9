/*
 * Wraps a Google Mobile Ads interstitial behind the shared adapter contract and reports load
 * results to the listener's callback. The base constructor builds the ad through createAd. load
 * attaches event handling and sends a request, and show and the close event toggle the shown flag.
 * Events are forwarded only while the listener is non-null, so it should be set before a load
 * completes.
 */
package app.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.ConsentManager;
import app.ads.AdEventListener;
import app.interstitial.InterstitialModule.AdapterCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class AdMobInterstitialAdapter extends InterstitialAdapter<InterstitialAd> {

    /**
     * Set through setListener; any event that arrives while this is null is dropped.
     */
    @Nullable
    public AdEventListener listener;
    /**
     * True from a show call until the ad's close event clears it; isShown reads it back.
     */
    public boolean shown;

    public AdMobInterstitialAdapter(@NonNull Context context, @NonNull String unitId) {
        super(context, unitId);
        String message = "AdmobInterstitial() called with: context = [" + context + "], unitId = [" + unitId + "]";
    }

    @NonNull
    @Override
    public InterstitialAd createAd(Context context, String unitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        return interstitialAd;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void load() {
        // Each load call replaces the handler, and the handler reads the listener when the event
        // fires, so a listener set after load still receives later events.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) {
                    // the listener is always the module's callback wrapper
                    Function2 callback = ((AdapterCallback) listener).callback;
                    if (callback != null) {
                        // A null first argument with code 0 tells the module's callback that the
                        // ad loaded.
                        callback.invoke(null, 0);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                String message = "onAdFailedToLoad() called with: code = [" + i + "]";
                super.onAdFailedToLoad(i);
                if (listener != null) {
                    Function2 callback = ((AdapterCallback) listener).callback;
                    if (callback != null) {
                        // Code 2 signals a failed load; the network's error code i is not passed
                        // on.
                        callback.invoke(null, 2);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clears the flag so isShown reports false once the user dismisses the ad.
                shown = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        ConsentManager consentManager = ConsentManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(consentManager, "ConsentManager.getInstance()");
        // Non-personalized consent adds the npa=1 extras so AdMob serves ads without
        // personalization; any other status sends a plain request.
        if (consentManager.status == ConsentStatus.NON_PERSONALIZED) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        AdRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "builder.build()");
        ad.loadAd(request);
    }

    @Override
    public void show() {
        ad.show();
        // Set on every show call and kept true until onAdClosed resets it.
        shown = true;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return ad.isLoaded();
    }

}
