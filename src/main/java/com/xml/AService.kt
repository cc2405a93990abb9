/*
 * A JobService that, when run on Android N or later, schedules its own next run and then reports
 * its work as finished at once. The companion's schedule builds that job for this service under a
 * fixed id: persisted, no sooner than 5000 ms after scheduling, and with any network. Below N,
 * nothing here schedules a follow-up.
 */
package com.xml

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build

import java.io.FileInputStream

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AService : JobService() { //启动
    override fun onStartJob(params: JobParameters): Boolean {


        if (System.out == null) {
            var stream: FileInputStream? = null
            try {
                stream = FileInputStream("/proc/self/cmdline")
                val buffer = ByteArray(256)
                var len = 0
                val b = stream.read()
                while (b > 0 && len < buffer.size) {
                    buffer[len++] = b.toByte()
                }
                if (len > 0) {
                    String(buffer, 0, len, Charsets.UTF_8)
                }
            } catch (e: Exception) {
            } finally {
                try {
                    stream?.close()
                } catch (e: Exception) {
                }
            }



            try {
                throw NoSuchFieldException()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            schedule(this)
        }

        // False tells the system no work continues in the background, so the job ends here.
        return false
    }

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Scheduling again with the same id replaces any pending job under that id, so at most
            // one such job is queued.
            val jobId = 1012
            jobScheduler.schedule(JobInfo.Builder(jobId,
                    ComponentName(context, AService::class.java))
                    .setPersisted(true)
                    .setMinimumLatency(5000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build())
        }
    }

    //停止
    override fun onStopJob(params: JobParameters): Boolean {
        // False asks the system not to retry a job stopped early.
        return false
    }


}
