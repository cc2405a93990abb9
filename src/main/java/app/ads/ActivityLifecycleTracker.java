/*
 * Forwards activity lifecycle events to a ConsentState so its enabled flag is worked out again as
 * activities come and go. Every callback except onActivitySaveInstanceState calls
 * owner.updateEnabledState(), which writes a new LiveData value only when the result changes, so
 * the repeated calls leave observers alone.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives every callback; set once in the constructor and never replaced.
     */
    public final ConsentState owner;

    public ActivityLifecycleTracker(ConsentState owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        owner.updateEnabledState();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        owner.updateEnabledState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owner.updateEnabledState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        owner.updateEnabledState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        owner.updateEnabledState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        owner.updateEnabledState();
    }
}
