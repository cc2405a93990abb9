/*
 * Broadcasts install-referrer intents and counts the Tracker's log lines. ShadowLog keeps those
 * lines for the whole test, so every count is a running total. A referrer adds three lines in
 * order (gp_install, g_i_r_s, gp_install_ref). A bare referrer broadcast adds only gp_install, and
 * the explicit AReceiver broadcast adds none.
 */
package com.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tracking.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The install referrer broadcast is tracked; AReceiver takes its broadcast quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class IReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric queues broadcasts on the main looper; idling it runs the receivers before the
     * caller asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerIsTracked() {
        // The referrer arrives URL-encoded and the assertions below expect it decoded, so
        // utm_source%3Dgoogle must be logged as utm_source=google.
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dgoogle%26utm_medium%3Dcpc%26utm_campaign%3Dspring"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Tracker.TAG);
        assertEquals(3, logs.size());
        assertTrue(logs.get(0).msg.startsWith("gp_install "));
        assertTrue(logs.get(1).msg.startsWith("g_i_r_s "));
        String ref = logs.get(2).msg;
        System.out.println(ref);
        assertTrue(ref.startsWith("gp_install_ref "));
        assertTrue(ref.contains("utm_source=google") && ref.contains("utm_medium=cpc") && ref.contains("utm_campaign=spring"));

        // Without a referrer only the install is counted.
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
        broadcast(new Intent(app, AReceiver.class));
        assertEquals(4, ShadowLog.getLogsForTag(Tracker.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(Tracker.TAG).get(3).msg.startsWith("gp_install "));

        // A part without a value is skipped, and the rest is still tracked.
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dmail%26utm_term%3D%26promo"));
        // Decoded, the last referrer reads utm_source=mail&utm_term=&promo, where utm_term is
        // empty and promo has no '='. The 4 earlier lines plus the 3 it adds give 7, and index 6
        // is its gp_install_ref line.
        logs = ShadowLog.getLogsForTag(Tracker.TAG);
        assertEquals(7, logs.size());
        assertTrue(logs.get(6).msg.startsWith("gp_install_ref ") && logs.get(6).msg.contains("utm_source=mail"));
    }
}
