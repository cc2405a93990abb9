/*
 * Kotlin two-argument function that forwards an ad load result to LoadingActivity.onAdLoad,
 * casting the arguments to NativeAdWrapper and Integer; it always returns null.
 */
package app.home;

import app.nativead.NativeAdWrapper;

import io.virtualapp.home.LoadingActivity;

import kotlin.jvm.functions.Function2;

public final class LoadingCallback implements Function2 {
    private final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object ad, Object code) {
        activity.onAdLoad((NativeAdWrapper) ad, (Integer) code);
        return null;
    }
}
