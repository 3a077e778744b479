/*
 * Runs as a self-repeating job. jobBuilder describes job id 10 with a 5 s minimum delay. Each run
 * of onStartJob schedules that same job again and then starts NoticeService, as a foreground
 * service from Android O on, so the job keeps firing about every 5 s once it has been scheduled.
 * Both callbacks return false, so the system treats each run as finished at once.
 */
package com.example.m1133.keep_alive.jobscheduler;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.example.m1133.keep_alive.NoticeService;

import androidx.core.content.ContextCompat;

public class KeepAliveJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        // Schedules itself again after 5 s and (re)starts NoticeService
        Log.i("KeepAliveJobService", "JobService onStartJob 开启");
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // Scheduling with the same id 10 replaces any pending job with that id, so at most one is
        // waiting at a time.
        jobScheduler.schedule(jobBuilder(this).build());
        Intent intent = new Intent(this, NoticeService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, the started service must call startForeground shortly after starting, or
            // the system stops it.
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
        // false: all work is done synchronously here; the next run comes only from the job
        // scheduled above.
        return false;
    }

    /** This job, 5 s after it is scheduled; MainActivity schedules it the first time. */
    public static JobInfo.Builder jobBuilder(Context context) {
        // Id 10 is the job's identity; any other job in this app using 10 would replace this one.
        JobInfo.Builder builder = new JobInfo.Builder(10,
                new ComponentName(context.getPackageName(), KeepAliveJobService.class.getName()));
        builder.setMinimumLatency(5000L);
        return builder;
    }

    @Override
    public final boolean onStopJob(final JobParameters params) {
        // 当任务停止时回调
        Log.i("KeepAliveJobService", "JobService onStopJob 关闭");
        // false: a stopped run is not rescheduled by the system; repetition relies only on
        // onStartJob scheduling again.
        return false;
    }
}
