/*
 * Keeps native ads in arrival order and hands them out oldest first, checking validity on the way
 * in and again on the way out. cacheAd admits an ad only if isAdValid passes, then makes the cache
 * its listener and appends it. nextValidAd pops from the front, dropping every ad that has since
 * failed the check, and returns the first that passes or null. Both checks read the current
 * config, so changing its limits affects ads already stored.
 */
package app.ads.cache;

import com.base.DebugException;

import app.nativead.NativeAdWrapper;
import app.store.NativeAdExtension;
import kotlin.jvm.internal.Intrinsics;
import app.support.SupportUtils;

import java.util.ArrayList;

public final class AdCache implements NativeAdExtension {
  public AdCacheConfig config = new AdCacheConfig();
  /**
   * Index 0 holds the oldest ad.
   */
  public ArrayList<NativeAdWrapper> cachedAds = new ArrayList<>(4);

  public final int size() {
    return cachedAds.size();
  }

  public final boolean isAdValid(NativeAdWrapper nativeAd) {
    // All three must hold: not expired after expiryMs, bindCount at most maxBindCount, and
    // viewedMillis at most maxViewedMillis. With the defaults, bindCount 3 or viewedMillis 501 is
    // rejected.
    boolean valid = !SupportUtils.isExpired(nativeAd.createdAt, config.expiryMs)
        && nativeAd.bindCount <= config.maxBindCount && nativeAd.viewedMillis <= config.maxViewedMillis;
    String message = "isAdValid() called  with: RESULT = "
        + valid
        + ", nativeAd = ["
        + nativeAd
        + "]";
    return valid;
  }

  public final NativeAdWrapper pollFirst() {
    // Returns null on an empty list instead of letting remove throw.
    return cachedAds.size() > 0 ? cachedAds.remove(0) : null;
  }

  public final boolean cacheAd(NativeAdWrapper nativeAd) {
    if (nativeAd == null) {
      Intrinsics.checkNotNullParameter(null, "nativeAd");
      throw null;
    }
    String message = "cacheAd() called  with: nativeAd = ["
        + nativeAd
        + "]";
    new DebugException();

    if (!isAdValid(nativeAd)) {
      String ignoreMessage = "cacheAd() IGNORE AD! ["
          + nativeAd
          + "]";
      return false;
    } else {
      // Only admitted ads get this listener; a rejected ad is left as it was.
      nativeAd.listener = this;
      cachedAds.add(nativeAd);
      return true;
    }
  }

  public final NativeAdWrapper nextValidAd() {
    NativeAdWrapper ad;
    // Invalid ads popped here are discarded, not put back, so one call can empty the cache and
    // return null.
    for (ad = pollFirst(); ad != null && !isAdValid(ad); ad = pollFirst()) {
    }
    return ad;
  }
}
