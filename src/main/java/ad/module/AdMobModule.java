/*
 * Connects a module to an AdMobNativeLoader so that each fetch request ends with a delivery of its
 * TaskContext. onActivate builds the loader from appContext and moduleConfig, and fetchAd hands it
 * a fresh InternalAdListener bound to this module and that request's context. onDeactivate
 * destroys the loader. onActivate must therefore run before fetchAd or onDeactivate, or they throw
 * an uninitialized-property exception. AdMobListener forwards SDK events to InternalAdListener: a
 * failure sets the context's state to 2 and calls deliverTask, while a loaded ad is stored in the
 * context by AdMobListener before the same deliverTask call.
 */
package ad.module;

import android.content.Context;
import android.support.annotation.NonNull;

import app.nativead.AdMobNativeLoader;
import app.nativead.NativeAdListener;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobModule extends AdModule {
  /**
   * Null until onActivate, and every other use checks it first. After onDeactivate it still holds
   * the destroyed loader until the next onActivate replaces it.
   */
  public AdMobNativeLoader adLoader;

  public AdMobModule(@NonNull Context context,
      AdModuleConfig adModuleConfig) {
    // The null checks come after super(...), so they only take effect once the base constructor
    // has returned. checkNotNullParameter throws for a null argument, so the throw null after it
    // is never reached.
    super(context, adModuleConfig);
    if (context == null) {
      Intrinsics.checkNotNullParameter(null, "context");
      throw null;
    }
    if (adModuleConfig == null) {
      Intrinsics.checkNotNullParameter(null, "adModuleConfig");
      throw null;
    }
  }

  @Override public void fetchAd(TaskContext taskContext) {
    if (taskContext == null) {
      Intrinsics.checkNotNullParameter(null, "taskContext");
      throw null;
    }
    String message = "onLoadAd() called  with: taskContext = ["
        + taskContext
        + "]";
    // A fetch before onActivate fails here instead of loading.
    if (adLoader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adLoader");
      throw null;
    }
    // One listener per request ties each loader callback to the TaskContext it was created for, so
    // two overlapping fetches deliver to their own contexts.
    adLoader.loadAd(new InternalAdListener(this, taskContext));
  }

  @Override public void onDeactivate() {
    if (adLoader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adLoader");
      throw null;
    }
    // adLoader keeps pointing at the destroyed loader; the next onActivate replaces it with a new
    // one.
    adLoader.destroy();
  }

  @Override public void onActivate() {
    adLoader = new AdMobNativeLoader(appContext, moduleConfig);
  }

  /**
   * Per-request callback target. AdMobListener casts its NativeAdListener to this class and, on
   * success, reads taskContext and adModule directly instead of calling a method.
   */
  public final static class InternalAdListener implements NativeAdListener {
    public final AdMobModule adModule;
    public final TaskContext taskContext;

    public InternalAdListener(AdMobModule module, TaskContext currentTaskContext) {
      if (module == null) {
        Intrinsics.checkNotNullParameter(null, "adModule");
        throw null;
      }
      if (currentTaskContext == null) {
        Intrinsics.checkNotNullParameter(null, "currentTaskContext");
        throw null;
      }
      this.adModule = module;
      this.taskContext = currentTaskContext;

      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("InternalAdMobListener@");
      localStringBuilder.append(hashCode());
      localStringBuilder.append("() called ");
      localStringBuilder.toString();
    }

    public void onAdLoadFailed(int code) {

      StringBuilder localStringBuilder2 = new StringBuilder();
      localStringBuilder2.append("InternalAdMobListener@");
      localStringBuilder2.append(hashCode());
      localStringBuilder2.append("::onAdLoadFailed() called  with: code = [");
      localStringBuilder2.append(code);
      localStringBuilder2.append(']');
      localStringBuilder2.toString();
      // State 2 marks the failure. result and bestIndex are left untouched, so the delivered
      // context carries whatever they held: null and Integer.MAX_VALUE unless something set them
      // earlier.
      this.taskContext.state = 2;
      this.adModule.deliverTask(taskContext);
    }

    public void onAdImpression() {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("InternalAdMobListener@");
      localStringBuilder.append(hashCode());
      localStringBuilder.append("::onAdImpression() called ");
      localStringBuilder.toString();
      new RuntimeException();
    }

    public void onAdClicked() {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("InternalAdMobListener@");
      localStringBuilder.append(hashCode());
      localStringBuilder.append("::onAdClicked() called ");
      localStringBuilder.toString();
      new RuntimeException();
    }
  }
}
