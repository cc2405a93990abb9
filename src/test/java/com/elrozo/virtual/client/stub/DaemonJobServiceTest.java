/*
 * Checks that starting DaemonJobService's job sets PrivilegeAppOptimizer.bootFinished, and that
 * onStartJob returns true to report the work as still running.
 */
package com.elrozo.virtual.client.stub;

import static org.junit.Assert.assertTrue;

import android.app.job.JobParameters;
import android.os.Parcel;

import com.elrozo.virtual.server.pm.PrivilegeAppOptimizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaemonJobServiceTest {
    @Test
    public void scheduledJobNotifiesEngine() {
        // Cleared first so the assert shows that onStartJob set it.
        PrivilegeAppOptimizer.bootFinished = false;
        DaemonJobService service = Robolectric.buildService(DaemonJobService.class).create().get();
        assertTrue(service.onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain())));
        assertTrue(PrivilegeAppOptimizer.bootFinished);
    }
}
