/*
 * Kotlin function reference of arity 2, bound to a HomeActivity and standing for onCellAdLoad. Its
 * name, owner class and JVM signature let Kotlin reflection identify the target method.
 */
package app.home;

import app.nativead.NativeAdWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class CellAdLoadFunction extends FunctionReference implements Function2 {
   public CellAdLoadFunction(HomeActivity homeActivity) {
      super(2, homeActivity);
   }

   @Override
   public final String getName() {
      return "onCellAdLoad";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(HomeActivity.class);
   }

   @Override
   public final String getSignature() {
      return "onCellAdLoad(Lapp/nativead/NativeAdWrapper;I)V";
   }

   /**
    * Casts the bound receiver back to HomeActivity and unboxes the cell location through Number
    * before forwarding.
    */
   @Override
   public Object invoke(Object ad, Object cellLocation) {
      ((HomeActivity) this.receiver).onCellAdLoad((NativeAdWrapper) ad, ((Number) cellLocation).intValue());
      return Unit.INSTANCE;
   }
}
