/*
 * Periodic background job that calls PrivilegeAppOptimizer.notifyBootFinish each time it runs.
 * scheduleJob registers it under job id 1 to run every 15 minutes on any network, with charging
 * not required; scheduling again with the same id replaces the earlier job. Any failure while
 * scheduling is printed and swallowed.
 */
package com.elrozo.virtual.client.stub;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.elrozo.virtual.server.pm.PrivilegeAppOptimizer;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DaemonJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PrivilegeAppOptimizer.notifyBootFinish();
        // Returning true tells the system the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job it stopped early.
        return false;
    }

    public static void scheduleJob(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                return;
            }
            scheduler.schedule(
                    new JobInfo.Builder(1,
                            new ComponentName(context, DaemonJobService.class))
                            .setRequiresCharging(false)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
