/*
 * Builds an exit confirmation dialog that has room for a native ad and reports the user's choice
 * once it closes. The Exit button only sets exitRequested. The dismiss listener then destroys any
 * bound ad and passes that flag to exitListener. So Cancel, Back and Exit each end in a single
 * callback, with false or true. When an ad module is given, it gets a function reference to
 * tryPopulateAd. When the module calls it with an ad, the ad is bound into the dialog's container
 * and the loading view is hidden.
 */
package app.ui.exitad;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import ad.module.AdModule;
import app.nativead.NativeAdWrapper;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import x.ad.NativeAdContainerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.Locale;

public final class ExitDialog {
    public AlertDialog dialog;
    public UnifiedNativeAd nativeAd;
    public boolean exitRequested;

    public ExitDialog(final Context context, AdModule bannerLoader, final Function1<? super Boolean, Unit> exitListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ExitDialogTheme)
                .setNegativeButton(context.getString(R.string.cancel).toUpperCase(Locale.getDefault()), null)
                .setPositiveButton(context.getString(R.string.exit).toUpperCase(Locale.getDefault()), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        exitRequested = true;
                    }
                })
                .setNeutralButton("   ", null)
                .setView(R.layout.ad_exit_dialog)
                .setTitle(context.getString(R.string.exit).toUpperCase(Locale.getDefault()));
        dialog = builder.create();
        // A tap outside does not close the dialog. Back still cancels it, which also runs the
        // dismiss listener, with exitRequested false.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                // nativeAd is only set after an ad has been bound, so when no ad arrived there is
                // nothing to destroy.
                if(nativeAd != null) {
                    nativeAd.destroy();
                }

                exitListener.invoke(exitRequested);
            }
        });
        if(bannerLoader != null) {
            // Callable reference to tryPopulateAd handed to the ad loader
            final class TryPopulateAdRef extends FunctionReference implements Function2 {
                public final String getName() {
                    return "tryPopulateAd";
                }

                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(ExitDialog.class);
                }

                public final String getSignature() {
                    return "tryPopulateAd(Lapp/nativead/NativeAdWrapper;I)V";
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    ((ExitDialog) this.receiver).tryPopulateAd((NativeAdWrapper) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                TryPopulateAdRef(ExitDialog localReference) {
                    // The arity of 2 matches the two arguments invoke forwards.
                    super(2, localReference);
                }
            }

            // Passing this as the receiver lets the loader call back into this dialog instance
            // whenever it invokes the reference.
            bannerLoader.loadAd(new TryPopulateAdRef(this));
        }
    }

    public final void tryPopulateAd(NativeAdWrapper nativeAd, int code) {
        String message = "tryPopulateAd() called with: nativeAd = [" + nativeAd + "], code = [" + code + "]";
        // A null wrapper leaves the dialog unchanged, with the loading view still shown.
        if(nativeAd != null) {
            NativeAdContainerView container = (NativeAdContainerView) dialog.findViewById(R.id.ad_container);
            // A missing container throws a NullPointerException here, before anything is bound.
            if(container == null) {
                throw new NullPointerException();
            }

            nativeAd.bindView(container);
            // Kept so the dismiss listener destroys it.
            this.nativeAd = nativeAd.nativeAd;
            View loading = dialog.findViewById(R.id.ad_loading);
            if(loading == null) {
                throw new NullPointerException();
            }

            // INVISIBLE instead of GONE keeps the loading view's space, so the layout does not
            // shift.
            loading.setVisibility(View.INVISIBLE);
        }

    }
}
