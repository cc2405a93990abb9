/*
 * Starts AService once as a job and checks that it finishes synchronously while scheduling itself
 * again in the application's JobScheduler as job 1012, persisted and due no sooner than 5000 ms.
 */
package com.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AServiceTest {
    private static JobParameters params() {
        // JobParameters cannot be built directly, so a blank one is read back from an empty
        // Parcel.
        return JobParameters.CREATOR.createFromParcel(Parcel.obtain());
    }

    private static JobScheduler scheduler() {
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void runReschedulesItself() {
        AService service = Robolectric.buildService(AService.class).create().get();
        // false means the work is already done, so the next job must be pending as soon as the
        // call returns.
        assertFalse(service.onStartJob(params()));
        JobInfo next = scheduler().getPendingJob(1012);
        assertEquals(AService.class.getName(), next.getService().getClassName());
        assertEquals(5000, next.getMinLatencyMillis());
        assertTrue(next.isPersisted());
    }
}
