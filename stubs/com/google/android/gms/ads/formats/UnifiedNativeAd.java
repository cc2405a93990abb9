// Stand-in for Google Mobile Ads' UnifiedNativeAd: one test native ad whose text assets name its unit id, with plain colour images.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final String unitId;
    final AdListener adListener;
    private boolean destroyed;

    public UnifiedNativeAd(String unitId, AdListener adListener) {
        this.unitId = unitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Test ad " + unitId;
    }

    public String getBody() {
        return "Test ad body for " + unitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Test advertiser " + unitId;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /**
     * Always 5.0 here; the SDK returns the ad's rating, or null when the ad has none.
     */
    public Double getStarRating() {
        return 5.0;
    }

    public NativeAd.Image getIcon() {
        return new ColorImage(Color.BLUE);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.<NativeAd.Image>singletonList(new ColorImage(Color.GRAY));
    }

    /**
     * Only sets a flag; the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    static final class ColorImage extends NativeAd.Image {
        private final int color;

        ColorImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
