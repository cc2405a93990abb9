/*
 * Common base for interstitial network wrappers. It holds the context and a network ad object
 * created once at construction, and it declares the load, show and state queries each network
 * implements.
 */
package app.interstitial;

import android.content.Context;
import android.support.annotation.NonNull;

import app.ads.AdEventListener;

public abstract class InterstitialAdapter<T> {
    public final Context context;
    public final T ad;

    public InterstitialAdapter(@NonNull Context context, @NonNull String unitId) {
        this.context = context;
        // createAd runs before the subclass constructor body, so overrides must not read subclass
        // fields.
        this.ad = createAd(context, unitId);
    }

    @NonNull
    public abstract T createAd(Context context, String unitId);
    public abstract void setListener(AdEventListener listener);

    public abstract void load();

    public abstract void show();

    public abstract boolean isShown();

    public abstract boolean isLoaded();
}
