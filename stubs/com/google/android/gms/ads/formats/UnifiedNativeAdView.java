// Stand-in for Google Mobile Ads' UnifiedNativeAdView: holds the asset views of a native ad; binding records an impression and a click on the call to action reports a click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public final class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View imageView;
    private View advertiserView;
    private MediaView mediaView;
    private AdChoicesView adChoicesView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setAdChoicesView(AdChoicesView view) {
        adChoicesView = view;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) {
            List<NativeAd.Image> images = ad.getImages();
            mediaView.setBackground(images.isEmpty() ? null : images.get(0).getDrawable());
        }
        // Only the call-to-action view gets a click listener here; the SDK makes all the asset
        // views it is given clickable.
        if (callToActionView != null) {
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.adListener != null) {
                        ad.adListener.onAdClicked();
                    }
                }
            });
        }
        // Reported as soon as the ad is bound; the SDK records an impression when the ad is shown
        // on screen.
        if (ad.adListener != null) {
            ad.adListener.onAdImpression();
        }
    }
}
