/*
 * Receives a recurring alarm that reminds the user after seven days without login. onReceive
 * records a statistics event, then on a background engine waits 3 seconds once if the key-value
 * store is not yet initialized. It then switches to the UI thread to initialize the global
 * context, run dealIntent, and start the upload service for a logged-in user. dealIntent shows the
 * reminder when overdue, resets the last login time and always re-arms the alarm.
 */
package com.seltanex.soltefen.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.notification.NotificationHelper;

import java.util.Collection;

import velvenor.freedom.os.executor.BackTaskEngine;

public class NotifierNewPhotoPush extends BroadcastReceiver {
    public static final String BROADCAST_LONG_NO_LOGIN = "com.seltanex.soltefen.client.NotifierNewPhotoPush";
    /**
     * Seven days in milliseconds, 604,800,000.
     */
    private static final long DELAY_TIME_TO_NOTIFY = 7 * 24 * 60 * 60 * 1000L;//7 DAYS
    private AlarmManager alarms;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        THStatisticsUtils.recordEventOnlyToOurServer("A_BACK_alarm", null);
        BackTaskEngine.getInstance().submit(() -> {
            if (!SoltefenKVProvider.getInstance().isInited()) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            ThreadHelper.runOnUI(() -> {
                Global.initializeContext(context, false);
                dealIntent(context, intent);

                if (THNetworkHelper.isLogin()) {
                    THUploadService.start();
                }
            });
        });
    }

    public void dealIntent(Context ctx, Intent intent) {
        alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        long currentTime = System.currentTimeMillis();
        // With the last login at day 0, an alarm at day 8 shows the reminder and moves the last
        // login to day 8, so the next alarm is at day 15. An alarm before the seven days are up
        // only re-arms.
        if(currentTime > Global.getLastLoginTime() + DELAY_TIME_TO_NOTIFY){
            notifyLongNoLogin(ctx);
            Global.setLastLoginTime(currentTime);
        }
        //Set next broadcast
        long lastLoginTime = Global.getLastLoginTime();
        Intent i = new Intent(BROADCAST_LONG_NO_LOGIN);
        // Same action and request code 0 each time, so cancel removes the pending alarm and set
        // registers one replacement; RTC_WAKEUP uses wall-clock time and wakes the device.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, i, PendingIntent.FLAG_IMMUTABLE);
        alarms.cancel(pi);
        alarms.set(AlarmManager.RTC_WAKEUP, lastLoginTime + DELAY_TIME_TO_NOTIFY, pi);
    }

    private void notifyLongNoLogin(Context ctx){
        // Text notification on the "soltefen_minor" channel with id 100; the message is filled
        // with 7 and the baby names, and a tap opens LoadingActivity.
        NotificationHelper.sendTextNotificationToSpecifyChannel(ctx,
                "soltefen_minor",
                100,
                Global.getString(R.string.app_name),
                Global.getString(R.string.label_long_time_no_load, 7, getBabiesNames()),
                new Intent(ctx, LoadingActivity.class));
    }

    /**
     * Joins display names with the localized "and" string between each pair, so babies A, B and C
     * give A+and+B+and+C. With no babies it returns the "your baby" string.
     */
    private String getBabiesNames(){
        Collection<Baby> babies = BabyProvider.getInstance().getBabies();
        StringBuilder sb = new StringBuilder();
        String and = Global.getString(R.string.and);
        if(babies.size()>0) {
            int i=0;
            for (Baby baby : babies) {
                sb.append(baby.getDisplayName());

                if(i< babies.size()-1){
                    sb.append(and);
                }
                i++;
            }
        }
        else
            sb.append(Global.getString(R.string.your_baby));

        return sb.toString();
    }
}
