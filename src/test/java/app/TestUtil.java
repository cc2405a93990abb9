/*
 * Polls a condition, idling the main looper between checks, and fails after ten seconds of
 * wall-clock time.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: background promises resolve on the main thread.
 */
public final class TestUtil {
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives background threads time to post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
