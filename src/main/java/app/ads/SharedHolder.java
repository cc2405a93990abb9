/*
 * Exposes one shared DelayScheduler: the static helper field and getHelper() on the eagerly
 * created instance both return the same object.
 */
package app.ads;

import app.util.delay.DelayScheduler;

public final class SharedHolder {

    // Singleton
    // --------------------------
    public static final SharedHolder instance = new SharedHolder();

    public SharedHolder() {
    }
    // --------------------------

    public static final DelayScheduler helper = new DelayScheduler();

    public final DelayScheduler getHelper() {
        return helper;
    }
}
