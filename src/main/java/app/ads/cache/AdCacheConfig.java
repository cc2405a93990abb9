/*
 * Limits read by AdCache.isAdValid: expiry after one hour (3600000 ms), at most two binds, and at
 * most 500 viewed milliseconds.
 */
package app.ads.cache;

import java.util.concurrent.TimeUnit;

public final class AdCacheConfig {
  public long expiryMs = TimeUnit.HOURS.toMillis(1);
  public int maxBindCount = 2;
  public long maxViewedMillis = 500;
}
