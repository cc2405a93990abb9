/*
 * Decides whether ads may run and publishes that as a Boolean LiveData. Ads are on unless the
 * static adsDisabled switch is set or SupportUtils.hasFlag(flags, 1) holds. The value is
 * recomputed on lifecycle events via ActivityLifecycleTracker and on setAdsDisabled, and
 * ConsentManager reads it through isEnabled.
 */
package app.ads;

import android.arch.lifecycle.MutableLiveData;

import app.support.SupportUtils;

import java.util.List;

public class ConsentState {

    // Singleton Implementation
    // -----------------------------
    public static ConsentState getInstance() {
        if (instance == null) {
            synchronized (ConsentState.class) {
                if (instance == null) {
                    instance = new ConsentState();
                }
            }
        }
        return instance;
    }

    public static ConsentState instance;
    // -----------------------------

    public final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
    public final List<ModuleInitializer> modules = new ModuleList().modules;
    public static boolean adsDisabled = false;
    public int flags = 0;

    public ConsentState() {
        updateEnabledState();
    }

    public void setAdsDisabled(boolean disabled) {
        adsDisabled = disabled;
        updateEnabledState();
    }

    public boolean isEnabled() {
        // Before any value is set, getValue() is null, which counts as disabled.
        Boolean state = enabledLiveData.getValue();
        return state != null && state;
    }

    public final void updateEnabledState() {

        final Boolean value = enabledLiveData.getValue();
        final boolean oldState = value == null ? false : value;

        boolean enabled = !adsDisabled;

        if (SupportUtils.hasFlag(flags, 1)) {
            enabled = false;
        }

        String str = "updateEnabledState() called value = " + value + ", OLD = " + (oldState) + ", NEW = " + (enabled);

        // Writes only on the first call, while the LiveData is empty, or on a change: with
        // adsDisabled false and flags 0, the first call sets true and later calls write nothing.
        if (value == null || oldState != enabled) {
            enabledLiveData.setValue(enabled);
        }
    }

    public int getVersion() {
        return ModuleList.version;
    }
}
