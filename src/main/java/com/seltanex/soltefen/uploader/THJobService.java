/*
 * Keeps a JobScheduler job registered for uploads on Android 8 and later. startJobServiceIfNeeded
 * starts this service, and its onStartCommand cancels every job the app has scheduled, then
 * schedules one persisted periodic job that needs an unmetered network. The static scheduled flag
 * stops repeat starts until onDestroy clears it. When the job runs, an IO thread polls the upload
 * queue once a minute and calls jobFinished only when no task is processing or waiting.
 */
package com.seltanex.soltefen.uploader;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.work.Configuration;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import upload.UploadTaskManager;

@RequiresApi(api = Build.VERSION_CODES.O)
@SuppressLint("SpecifyJobSchedulerIdRange")
public class THJobService extends JobService {
    /**
     * Static, so it is shared by all instances; it is set after a successful schedule and cleared
     * in onDestroy.
     */
    public static boolean scheduled;
    /**
     * Per instance and post-incremented by buildJobInfo, so the first job built by a fresh
     * instance gets ID 0.
     */
    public int jobId = 0;

    public JobParameters jobParams;

    {
        new Configuration.Builder()
                .setJobSchedulerJobIdRange(0, 1000).build();
    }

    /**
     * Does nothing below Android 8 or while a job is marked scheduled; a failure to start the
     * service is only printed.
     */
    public static void startJobServiceIfNeeded() {
        if (DensityUtils.isAndroid8OrLater() && !scheduled) {
            Intent service = new Intent(SolteFenApplication.getInstance(), THJobService.class);
            try {
                SolteFenApplication.getInstance().startService(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JobInfo buildJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(jobId++,
                new ComponentName(SolteFenApplication.getInstance(), THJobService.class.getName()));
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        // The interval is in milliseconds, so 60 * 1000 is one minute.
        builder.setPeriodic(60 * 1000L);
        return builder.build();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        jobParams = jobParameters;
        // The polling loop sleeps, so it runs off the main thread; returning true tells the
        // scheduler the work goes on until jobFinished.
        ThreadHelper.runOnIO(this::waitForUploadsThenFinish);
        return true;
    }

    public final void waitForUploadsThenFinish() {
        // Keep the job alive while uploads are still running
        while (!UploadTaskManager.getInstance().getProcessingTasks().isEmpty()
                || !UploadTaskManager.getInstance().getWaitingTasks().isEmpty()) {
            try {
                Thread.sleep(60_000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Passing true asks the scheduler to reschedule the job.
        jobFinished(jobParams, true);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the scheduler not to reschedule the job when it is stopped early.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleJob(buildJobInfo());
        return START_NOT_STICKY;
    }

    public void scheduleJob(JobInfo jobInfo) {
        // Any failure, including a missing scheduler service, is swallowed and leaves scheduled
        // false, so a later start tries again.
        try {
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // cancelAll drops every job of this app, so only the new job remains.
            scheduler.cancelAll();
            scheduler.schedule(jobInfo);
            scheduled = true;
        } catch (Throwable th) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the next startJobServiceIfNeeded start the service and schedule
        // the job again.
        scheduled = false;
    }

}
