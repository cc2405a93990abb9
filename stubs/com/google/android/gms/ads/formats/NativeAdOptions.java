// Stand-in for Google Mobile Ads' NativeAdOptions: AdChoices placement, image orientation and video options of a native request.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final int adChoicesPlacement;
    public final int imageOrientation;
    public final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        adChoicesPlacement = builder.adChoicesPlacement;
        imageOrientation = builder.imageOrientation;
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        /**
         * Defaults to 0 here; the SDK's builder defaults to ADCHOICES_TOP_RIGHT.
         */
        private int adChoicesPlacement;
        private int imageOrientation;
        private VideoOptions videoOptions;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            imageOrientation = orientation;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
