// Stand-in for Audience Network's InterstitialAd: loads a test ad on the main thread (an AdError for an empty placement id); show() displays it and then dismisses it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub makes up the result: any non-empty placement id loads, while Audience Network
        // requests an ad over the network and can fail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this,
                            new AdError(AdError.INTERNAL_ERROR_CODE, "Invalid placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns false unless an ad is loaded; a loaded ad is displayed once and dismissed on the next
     * main-thread turn.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener shownListener = listener;
        if (shownListener != null) {
            shownListener.onInterstitialDisplayed(this);
            shownListener.onLoggingImpression(this);
            // In Audience Network, onInterstitialDismissed comes when the user closes the ad, not
            // unasked as it does here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shownListener.onInterstitialDismissed(InterstitialAd.this);
                }
            });
        }
        return true;
    }
}
