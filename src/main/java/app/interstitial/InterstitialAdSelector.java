/*
 * Picks one interstitial network per instance from the unit ids it receives. It reports
 * availability once the chosen ad has loaded and the ad has not been marked closed.
 */
package app.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.ads.ConsentState;

public class InterstitialAdSelector {

    public InterstitialAdapter adapter;
    public boolean closed;

    public InterstitialAdSelector(@NonNull Context context, @Nullable String admobAdUnitId, @Nullable String facebookAdUnitId) {
        String message = "InterstitialAd() called with: context = [" + context + "], " +
                "admobAdUnitId = [" + admobAdUnitId + "], " +
                "facebookAdUnitId = [" + facebookAdUnitId + "]";
        if (TextUtils.isEmpty(admobAdUnitId) && TextUtils.isEmpty(facebookAdUnitId)) {
            // no special handling when both ids are missing
        }
        // An empty AdMob id selects the Facebook adapter even when the Facebook id is also empty;
        // an empty Facebook id alone selects AdMob.
        if (TextUtils.isEmpty(admobAdUnitId)) {
            adapter = new FacebookInterstitialAdapter(context, facebookAdUnitId);
        } else if (TextUtils.isEmpty(facebookAdUnitId)) {
            adapter = new AdMobInterstitialAdapter(context, admobAdUnitId);
        } else {
            // When both ids are present, consent version 0 picks AdMob and any other version picks
            // Facebook. For example, version 1 with ids "a" and "b" builds a Facebook adapter with
            // "b".
            adapter = ConsentState.getInstance().getVersion() == 0
                    ? new AdMobInterstitialAdapter(context, admobAdUnitId)
                    : new FacebookInterstitialAdapter(context, facebookAdUnitId);
        }
    }

    public boolean isAvailable() {
        // Setting closed withholds an ad even while it is still loaded.
        return adapter.isLoaded() && closed == false;
    }

}
