/*
 * Adapts a two-argument Kotlin function to SelectAppFragment.addCellAd. The ad argument must be a
 * NativeAdWrapper and the location must be an Integer.
 */
package app.home;

import app.nativead.NativeAdWrapper;

import kotlin.jvm.functions.Function2;

public final class AdCellCallback implements Function2 {
   private final SelectAppFragment fragment;

   public AdCellCallback(SelectAppFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object ad, Object cellLocation) {
      this.fragment.addCellAd((NativeAdWrapper) ad, ((Integer) cellLocation).intValue());
      return null;
   }
}
