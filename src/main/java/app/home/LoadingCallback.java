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
    public final Object invoke(Object arg0, Object arg1) {
        activity.onAdLoad((NativeAdWrapper) arg0, (Integer) arg1);
        return null;
    }
}
