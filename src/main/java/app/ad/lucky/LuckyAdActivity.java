/*
 * Shows a screen that loads an interstitial ad and closes itself once the ad load reports a
 * result. onCreate sets the layout, configures an InterstitialModule whose callback is the nested
 * AdLoadHandler, and then either reports code 3 or 4 straight to that callback or starts a load
 * through the adapter. Every callback result finishes the component. The close button also
 * finishes it, through FunctionClickListener, CloseClickHandler and closeAd.
 */
package app.ad.lucky;

import android.os.Bundle;
import android.view.View;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import ad.module.AdModuleConfig;
import app.interstitial.InterstitialModule;
import app.util.text.builder.StringUtils;
import app.ui.lifecycle.ActivityHost;
import app.ui.lifecycle.BasePresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LuckyAdActivity extends BasePresenter{
    /**
     * Created in onCreate and read later by AdLoadHandler; it stays null until onCreate runs.
     */
    public InterstitialModule interstitialAdModule;

    public LuckyAdActivity(ActivityHost host) {
        super(host);
    }

    @Override
    public void onCreate(Bundle bundle) {
        String str = "onCreate() called  with: savedInstanceState = [";
        StringBuilder sb = new StringBuilder(str);
        sb.append(bundle);
        sb.append("]");
        String traceInfo = sb.toString();
        this.component.setContentView(R.layout.component_lucky);
        AdModuleConfig adModuleConfig = new AdModuleConfig("h_lk", 0);
        adModuleConfig.setUnitId(getString(R.string.admob_lucky_big));
        adModuleConfig.addFlags(1);

        // Shows the interstitial when the result code is 0, then closes the component.
        final class AdLoadHandler extends FunctionReference implements Function2 {
            @Override
            public Object invoke(Object adWrapper, Object code) {
                // Codes arrive boxed as a Number. onCreate itself passes 3 and 4, and only code 0
                // can lead to show().
                int resultCode = ((Number) code).intValue();
                LuckyAdActivity activity = (LuckyAdActivity) this.receiver;
                if (resultCode == 0) {
                    InterstitialModule module = activity.interstitialAdModule;
                    // With either check false, the component closes without showing an ad.
                    if (module.isEnabled() && module.isReady()) {
                        module.adapter.show();
                    }
                }
                // Runs for every code, so codes 3 and 4 from onCreate close the component at once.
                activity.component.finishSelf();
                return Unit.INSTANCE;
            }

            public AdLoadHandler(LuckyAdActivity activity) {
                // The arity 2 matches Function2, and the activity becomes the receiver read back
                // in invoke.
                super(2, activity);
            }

            @Override
            public final String getName() {
                return "onAdLoad";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LuckyAdActivity.class);
            }

            @Override
            public final String getSignature() {
                // JVM descriptor of the referenced function: it takes a NativeAdWrapper and an int
                // and returns void.
                return "onAdLoad(Lapp/nativead/NativeAdWrapper;I)V";
            }
        }
        // Assigned before the InterstitialModule is constructed from this config, with this
        // activity as the handler's receiver.
        adModuleConfig.callback = new AdLoadHandler(this);
        this.interstitialAdModule = new InterstitialModule(getContext(), adModuleConfig);
        InterstitialModule interstitialModule = this.interstitialAdModule;
        // A disabled module reports code 3 with no ad, and AdLoadHandler turns that into
        // finishSelf.
        if (!interstitialModule.isEnabled()) {
            Function2 callback = interstitialModule.moduleConfig.callback;
            if (callback != null) {
                callback.invoke(null, 3);
            }
        } else {
            StringUtils.builder("loadAd() called isAdLoaded() = ").append(interstitialModule.isReady())
                    .append(", isAdShow() = ").append(interstitialModule.isShown()).toString();
            // When the ad is already ready, neither a load nor the callback runs here.
            if (!interstitialModule.isReady()) {
                // If the ad is not ready but already shown, code 4 is reported and the component
                // closes; otherwise a fresh load starts.
                if (interstitialModule.isShown()) {
                    Function2 callback = interstitialModule.moduleConfig.callback;
                    if (callback != null) {
                        callback.invoke(null, 4);
                    }
                } else {
                    interstitialModule.adapter.load();
                }
            }
        }

        final class CloseClickHandler extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object view) {
                ((LuckyAdActivity) receiver).closeAd((View) view);
                return Unit.INSTANCE;
            }

            public CloseClickHandler(LuckyAdActivity activity) {
                super(1, activity);
            }

            @Override
            public final String getName() {
                return "onClick";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LuckyAdActivity.class);
            }

            @Override
            public final String getSignature() {
                return "onClick(Landroid/view/View;)V";
            }
        }
        // A click goes through FunctionClickListener and CloseClickHandler to closeAd, which
        // receives the clicked view.
        findView(R.id.btn_close).setOnClickListener(new FunctionClickListener(new CloseClickHandler(this)));
    }

    public final void closeAd(View view) {
        int id = view.getId();
        // The id check means closeAd finishes the component only for the close button.
        if (id == R.id.btn_close) {
            this.component.finishSelf();
        }
    }


}
