/*
 * Wraps a loaded unified native ad with bookkeeping for binding, timing and cached callbacks, and
 * binds it into container views.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.cache.AdCache;
import app.store.Bindable;
import app.store.MapStore;
import app.store.NativeAdExtension;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import x.ad.NativeAdContainerView;

public final class NativeAdWrapper implements Bindable, NativeAdExtension {

    /**
     * Shared factory that creates wrappers from loaded ads.
     */
    public static final NativeAdFactory FACTORY = new NativeAdFactory(null);
    public final UnifiedNativeAd nativeAd;
    public AdCache listener;
    public int bindCount;
    public final MapStore callbacks = new MapStore();
    public long viewedMillis;
    /**
     * Wall-clock time of construction, taken from System.currentTimeMillis.
     */
    public final long createdAt;

    public final void bindView(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (view instanceof NativeAdContainerView) {
            // Counts every bind, including repeated binds to the same view. It is incremented
            // before bindAd runs, so a bind that then throws is still counted.
            ++bindCount;
            ((NativeAdContainerView) view).bindAd(this);
        } else {
            // Any view that is not a NativeAdContainerView is rejected here, and bindCount stays
            // unchanged.
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public String toString() {
        return "";
    }

    public NativeAdWrapper(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.createdAt = System.currentTimeMillis();
    }

    public static final class NativeAdFactory {

        public NativeAdFactory(DefaultConstructorMarker marker) {
        }

        public final NativeAdWrapper create(UnifiedNativeAd nativeAd) {
            return new NativeAdWrapper(nativeAd);
        }
    }
}
