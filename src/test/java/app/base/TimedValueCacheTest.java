/*
 * Checks that TimedValueCache hands a value out only once by its key, and drops it when its
 * lifetime runs out on the main looper clock.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedValueCacheTest {
    @Test
    public void storesUntilTakenOrExpired() {
        String key = TimedValueCache.storeValue("ad", 20000L);
        assertEquals("ad", TimedValueCache.removeValue(key));
        assertNull(TimedValueCache.removeValue(key));

        String expiring = TimedValueCache.storeValue("old", 20000L);
        // At 19999 ms of a 20000 ms lifetime the value is still pending; one more millisecond
        // removes it.
        ShadowLooper.idleMainLooper(19999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(TimedValueCache.pendingValues.containsKey(expiring));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(TimedValueCache.removeValue(expiring));

        // A lifetime of 0 means no expiry: the value outlives an hour of looper time.
        String kept = TimedValueCache.storeValue("kept", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("kept", TimedValueCache.removeValue(kept));
    }
}
