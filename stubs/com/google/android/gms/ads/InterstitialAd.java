// Stand-in for Google Mobile Ads' InterstitialAd: loads a test ad on the main thread (error 1 for an empty unit id); show() opens it and then closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and nothing goes over the network, unlike the SDK's loadAd, which
     * sends it to fetch an ad.
     */
    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(unitId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A loaded ad is shown once: it opens now and closes on the next main-thread turn.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shownListener = listener;
        if (shownListener != null) {
            shownListener.onAdOpened();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    shownListener.onAdClosed();
                }
            });
        }
    }
}
