/*
 * Two static helpers. The shared executor runs background tasks through one
 * AndroidDeferredManager. toPixels scales dp by the display density.
 */
package app.core.base.ui;

import android.content.Context;
import android.util.TypedValue;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * Background work whose callbacks come back on the main thread, and dp to pixel conversion.
 */
public final class UiUtils {
    public static final Executor executor = new Executor();

    public static int toPixels(Context context, float dp) {
        // The cast truncates: at density 1.5, 10.3 dp gives 15.45, which becomes 15 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static final class Executor {
        private final AndroidDeferredManager manager = new AndroidDeferredManager();

        /**
         * Runs the task off the main thread; an exception it throws rejects the promise.
         */
        public Promise<Void, Throwable, Void> runAsync(Runnable task) {
            return manager.when(task);
        }
    }
}
