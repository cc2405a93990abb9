/*
 * Checks that an uncaught exception reaches the CrashMonitor listeners first, and then the handler
 * that was the default before install.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.monitor.CrashListener;
import app.common.monitor.CrashMonitor;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void crashGoesToListenersThenPreviousHandler() {
        List<String> calls = new ArrayList<>();
        // Set before install so the reporter finds it as the previous handler to chain to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("previous " + e.getMessage()));
        CrashReporter.getInstance().install();
        CrashListener listener = e -> calls.add("listener " + e.getMessage());
        CrashMonitor.getInstance().listeners.add(listener);
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        } finally {
            // The listener list is shared, so the listener is removed even if the call throws.
            CrashMonitor.getInstance().listeners.remove(listener);
        }
        assertEquals("[listener boom, previous boom]", calls.toString());
    }
}
