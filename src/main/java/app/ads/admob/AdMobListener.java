/*
 * Turns Google Mobile Ads callbacks for one request into calls on the module layer. Click,
 * impression and load-failure events go to the listener cast to AdMobModule.InternalAdListener, so
 * any other NativeAdListener type throws ClassCastException when such an event arrives. A loaded
 * native ad is wrapped by NativeAdWrapper.FACTORY and stored in that listener's TaskContext with
 * bestIndex 0. It is then handed over by calling the owning AdMobModule's deliverTask with the
 * same context, and state is left unchanged.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ad.module.AdMobModule;
import ad.module.TaskContext;
import app.nativead.AdMobNativeLoader;
import app.nativead.NativeAdAdapter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdWrapper;
import app.util.text.builder.StringUtils;

public class AdMobListener extends AdListener implements
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  /**
   * Used only when listener is null, and then cast to AdMobNativeLoader.
   */
  public final NativeAdAdapter loader;
  public final NativeAdListener listener;

  public AdMobListener(NativeAdAdapter loader, NativeAdListener listener) {
    this.loader = loader;
    this.listener = listener;
  }

  @Override public void onAdClicked() {
    // The base AdListener callback runs before forwarding, and a null listener simply drops the
    // event.
    super.onAdClicked();
    if (listener != null) {
      ((AdMobModule.InternalAdListener) listener).onAdClicked();
    }
  }

  @Override public void onAdFailedToLoad(int errorCode) {
    String message = "onAdFailedToLoad() called with: errorCode = [" + (errorCode) + "]";
    new RuntimeException();
    if (listener != null) {
      ((AdMobModule.InternalAdListener) listener).onAdLoadFailed(errorCode);
    }
  }

  @Override public void onAdImpression() {
    super.onAdImpression();
    if (listener != null) {
      ((AdMobModule.InternalAdListener) listener).onAdImpression();
    }
  }

  @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    String message = "onUnifiedNativeAdLoaded() called with: unifiedNativeAd = [" + unifiedNativeAd + "]";
    if (listener == null) {
      // Without a listener the ad goes to the loader; this path always ends in an exception.
      ((AdMobNativeLoader) loader).onNativeAd(unifiedNativeAd);
      throw null;
    }
    // The ad is wrapped before the context is touched, so an exception from the factory leaves
    // result unchanged.
    NativeAdWrapper nativeAd = NativeAdWrapper.FACTORY.create(unifiedNativeAd);
    AdMobModule.InternalAdListener internalListener = (AdMobModule.InternalAdListener) listener;
    TaskContext taskContext = internalListener.taskContext;
    taskContext.result = nativeAd;
    // 0 is the lowest index, ranking this ad as first choice in any later bestIndex comparison on
    // this context.
    taskContext.bestIndex = 0;
    StringUtils.builder("InternalAdMobListener@").append(internalListener.hashCode())
        .append("::onAdLoaded() called  with: taskContext = [").append(internalListener.taskContext).append(']')
        .toString();
    internalListener.adModule.deliverTask(internalListener.taskContext);
  }
}
