/*
 * Bridges the architecture-components lifecycle to a LifecycleListener. A Lifecycle that has this
 * observer registered calls the annotated methods as its owner reaches each event. Each method
 * checks the owner and then passes that same owner to the method of the same name on the wrapped
 * listener. The listener is fixed once in the constructor and is shared by every callback. Nothing
 * here registers or removes the observer; the code that owns the Lifecycle has to do that.
 */
package ad.module;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.CallSuper;

import app.ui.lifecycle.LifecycleListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards only ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY to the listener. ON_START and
 * ON_STOP are not passed on.
 */
public final class ModuleLifecycleObserver implements LifecycleObserver {

    /**
     * Set only by the constructor, and never null after it, because a null argument throws before
     * this assignment runs.
     */
    public final LifecycleListener observer;

    public ModuleLifecycleObserver(LifecycleListener observer) {
        // A null observer is rejected, so the forwarding methods never see a null listener.
        if(observer == null) {
            Intrinsics.checkNotNullParameter(null, "observer");
            throw null;
        } else {
            this.observer = observer;
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    @CallSuper
    public final void onCreate(LifecycleOwner owner) {
        // A null owner is rejected before anything is forwarded. The same check guards each
        // callback.
        if(owner == null) {
            Intrinsics.checkNotNullParameter(null, "owner");
            throw null;
        } else {
            this.observer.onCreate(owner);
        }
    }

    /**
     * The ON_RESUME callback uses the same owner check and forwarding as the others.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public final void onResume(LifecycleOwner owner) {
        if(owner == null) {
            Intrinsics.checkNotNullParameter(null, "owner");
            throw null;
        } else {
            this.observer.onResume(owner);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    @CallSuper
    public final void onPause(LifecycleOwner owner) {
        if(owner == null) {
            Intrinsics.checkNotNullParameter(null, "owner");
            throw null;
        } else {
            this.observer.onPause(owner);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    @CallSuper
    public final void onDestroy(LifecycleOwner owner) {
        if(owner == null) {
            Intrinsics.checkNotNullParameter(null, "owner");
            throw null;
        } else {
            this.observer.onDestroy(owner);
        }
    }

}
