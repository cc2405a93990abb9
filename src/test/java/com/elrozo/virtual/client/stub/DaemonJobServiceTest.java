package com.elrozo.virtual.client.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Parcel;

import com.elrozo.virtual.server.pm.PrivilegeAppOptimizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaemonJobServiceTest {
    @Test
    public void scheduledJobNotifiesEngine() {
        Context app = RuntimeEnvironment.getApplication();
        DaemonJobService.scheduleJob(app);
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(DaemonJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());

        PrivilegeAppOptimizer.bootFinished = false;
        DaemonJobService service = Robolectric.buildService(DaemonJobService.class).create().get();
        assertTrue(service.onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain())));
        assertTrue(PrivilegeAppOptimizer.bootFinished);
    }
}
