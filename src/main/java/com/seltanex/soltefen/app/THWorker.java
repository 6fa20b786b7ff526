package com.seltanex.soltefen.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.seltanex.soltefen.moment.MomentPostOffice;

/**
 * Periodic wake-up work ("th-wakeup"): lets the app resume the pending uploads now and then even
 * when it isn't opened (MomentPostOffice restarts them when logged in and online).
 */
public class THWorker extends Worker {

    public THWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            MomentPostOffice.deliverPendingMoments();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return Result.success();
    }
}
