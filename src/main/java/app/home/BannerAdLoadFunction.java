/*
 * Kotlin function reference of arity 2, bound to a HomeActivity and standing for its
 * onBannerAdLoad method. getName, getOwner and getSignature describe the target for Kotlin
 * reflection, and invoke forwards the ad and its position to the bound activity.
 */
package app.home;

import app.nativead.NativeAdWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class BannerAdLoadFunction extends FunctionReference implements Function2 {
   public BannerAdLoadFunction(HomeActivity homeActivity) {
      super(2, homeActivity);
   }

   @Override
   public final String getName() {
      return "onBannerAdLoad";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(HomeActivity.class);
   }

   @Override
   public final String getSignature() {
      return "onBannerAdLoad(Lapp/nativead/NativeAdWrapper;I)V";
   }

   /**
    * The position is unboxed through Number, so any numeric box is accepted.
    */
   @Override
   public Object invoke(Object ad, Object position) {
      ((HomeActivity) this.receiver).onBannerAdLoad((NativeAdWrapper) ad, ((Number) position).intValue());
      return Unit.INSTANCE;
   }
}
