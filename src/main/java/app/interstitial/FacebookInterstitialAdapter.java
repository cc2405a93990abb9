/*
 * Wraps an Audience Network interstitial behind the shared adapter contract. Load success and
 * failure go to the listener's callback with the same codes the AdMob adapter uses. load installs
 * the event listener and starts loading, show records whether the ad actually displayed, and
 * dismissal clears that record.
 */
package app.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdEventListener;
import app.interstitial.InterstitialModule.AdapterCallback;
import kotlin.jvm.functions.Function2;

public class FacebookInterstitialAdapter extends InterstitialAdapter<InterstitialAd> {

    /**
     * Holds the result of the last show call until the dismissal event resets it.
     */
    public boolean shown;
    @Nullable
    public AdEventListener listener;

    public FacebookInterstitialAdapter(@NonNull Context context, @NonNull String placementId) {
        super(context, placementId);
    }

    @NonNull
    @Override
    public InterstitialAd createAd(Context context, String unitId) {
        // Runs inside the base constructor, before this class's own fields are initialized.
        return new InterstitialAd(context, unitId);
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void load() {
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                shown = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    // the listener is always the module's callback wrapper
                    Function2 callback = ((AdapterCallback) listener).callback;
                    if (callback != null) {
                        // Code 2 reports any error the ad raises; the AdError details are not
                        // forwarded.
                        callback.invoke(null, 2);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    Function2 callback = ((AdapterCallback) listener).callback;
                    if (callback != null) {
                        // Code 0 reports a successful load, matching the AdMob adapter.
                        callback.invoke(null, 0);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        ad.loadAd();
    }

    @Override
    public void show() {
        // Audience Network returns false when it cannot display the ad, and in that case shown
        // stays false.
        shown = ad.show();
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return ad.isAdLoaded();
    }
}
