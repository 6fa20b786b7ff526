/*
 * Builds a plain-text diagnostic report from account age, stored launch and upload records and the
 * current network, and sends it as a statistics event on an IO thread. autoReport decides from
 * registration age and the last report time, kept under TH_MONITOR_AUTO_REPORT_TIME, whether a
 * report is due. recordLaunchTimes and reportUserUpload store local counts and also send events
 * for users registered 0 to 6 days ago. recordAppInstallTime stores the install time at most once,
 * and only while the user is on registration day 0.
 */
package com.seltanex.soltefen.monitor;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.monitor.database.dba.THDownloadDBA;
import com.seltanex.soltefen.monitor.database.dba.THMLaunchDBA;
import com.seltanex.soltefen.monitor.database.dba.THMUploadDBA;
import com.seltanex.soltefen.monitor.database.dba.UploadStateMonitorDBA;
import com.seltanex.soltefen.monitor.network.THMonitorNetworkUtils;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Date;

public class THMonitorUtils {

    /**
     * The work is posted to an IO thread, so the caller returns at once. Any Throwable is printed
     * and that report is dropped.
     */
    public void reportToServer() {
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append("时间:[" + DateHelper.formatYMDHMSDate(new Date()) + "]").append("\n用户ID:" + UserProvider.getUserId());
                    // -1 means no user is present. A value of 0 means the user registered today,
                    // so the age is shown in hours instead.
                    int userRegistrationTime = -1;

                    if(UserProvider.hasUser()) {
                        userRegistrationTime = UserProvider.getUser().getRegistrationDays();
                    }

                    if(userRegistrationTime != -1) {
                        if(userRegistrationTime != 0) {
                            sBuffer.append(" 已注册:" + userRegistrationTime + "天");
                        }else{
                            // Integer division truncates the age. For example, 150 minutes is
                            // 9,000,000 ms, which divided by 3,600,000 gives 2 hours.
                            int hour = (int) ((System.currentTimeMillis() - UserProvider.getUser().created_at.getTime())/(1000*60*60));
                            sBuffer.append(" 已注册:" + hour + "小时");
                        }
                    }else{
                        sBuffer.append(" 无法获取注册时间");
                    }

                    sBuffer.append("\nisLow:" + DeviceUtils.isLowPerformanceDevice());
                    sBuffer.append("\nUA:" + THNetworkHelper.getUserAgent());
                    sBuffer.append("\n\n[使用报告]\n");
                    // 0 means no install time was ever stored, so that part is left out.
                    long installTime = getAppInstallTime();
                    if(installTime > 0) {
                        sBuffer.append("安装App时间:" + DateHelper.formatYMDHMSDate(new Date(installTime)) + " ");
                    }
                    THMLaunchDBA launchDBA = new THMLaunchDBA();
                    // The argument is the start of the window, here 86,400,000 ms (one day) back.
                    // An empty result adds nothing.
                    String report = launchDBA.getReportByDay(System.currentTimeMillis() - 24*60*60*1000l);
                    if(!TextUtils.isEmpty(report)) {
                        sBuffer.append("一天内" + report);
                    }
                    // The same query with a seven-day window of 604,800,000 ms.
                    report = launchDBA.getReportByDay(System.currentTimeMillis() - 24*60*60*1000l*7);
                    if(!TextUtils.isEmpty(report)) {
                        sBuffer.append("/一周内" + report + " ");
                    }
                    long lastTime = launchDBA.getLatestLaunchDate();
                    if(lastTime > 0) {
                        sBuffer.append("\n上一次开启时间:" + DateHelper.formatYMDHMSDate(new Date(lastTime)));
                    }

                    // Upload figures appear only if the upload monitor holds at least one record.
                    // Otherwise a short "insufficient data" line stands in their place.
                    if(UploadStateMonitorDBA.getInstance().getReportCount() > 0) {
                        sBuffer.append("\n\n[上传报告]\n" + UploadStateMonitorDBA.getInstance().getReport());
                        THMUploadDBA thmUploadDBA = new THMUploadDBA();
                        report = thmUploadDBA.getReport(System.currentTimeMillis() - 24*60*60*1000l);
                        sBuffer.append("\n一天内" + report);
                        report = thmUploadDBA.getReport(System.currentTimeMillis() - 24*60*60*1000l*7);
                        sBuffer.append("/一周内" + report);
                    }else{
                        sBuffer.append("\n\n[上传报告] 数据不足");
                    }

                    sBuffer.append("\n\n[网络报告]\n");
                    String netInfo = "";
                    // Wi-Fi is checked before mobile, and no connection is written as "无".
                    if(NetworkUtils.isNetAvailable()){
                        if(NetworkUtils.isWifiAvailable()) {
                            netInfo = "WIFI";
                        }else{
                            netInfo = "MOBILE";
                        }
                    }else{
                        netInfo = "无";
                    }
                    sBuffer.append("当前网络:" + netInfo).append(new THMonitorNetworkUtils().report());
                    // The whole report goes out as a single string under one event name.
                    THStatisticsUtils.recordEventOnlyToOurServer("A_USER_REPORT_LOG", sBuffer.toString());
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The report is due after 10 minutes for users registered less than 3 hours ago, and after 1
     * hour for the rest of registration day 0. It is due after 12 hours for days 1 to 6, and after
     * a week for any other day count.
     */
    public void autoReport() {
        if(UserProvider.hasUser()) {
            boolean needReport = false;
            User user = UserProvider.getUser();
            long lastReportTime = SoltefenKVProvider.getInstance().getAppKVLong("TH_MONITOR_AUTO_REPORT_TIME", 0l);

            // For a day-0 user with no stored time, lastReportTime is 0. The elapsed time then
            // exceeds every threshold, so the first report is sent at once.
            if(user != null && user.getRegistrationDays() == 0) {
                // 3 hours is 10,800,000 ms.
                if (System.currentTimeMillis() - user.created_at.getTime() < 3 * 60 * 60 * 1000) {
                    //刚注册3小时内的用户每10分钟上传一次
                    if (System.currentTimeMillis() - lastReportTime > 10 * 60 * 1000) {
                        needReport = true;
                    }
                } else {
                    //刚注册的用户每一小时上传一次
                    if (System.currentTimeMillis() - lastReportTime > 1 * 60 * 60 * 1000) {
                        needReport = true;
                    }
                }
            }else if(user != null && user.getRegistrationDays() > 0 && user.getRegistrationDays() < 7){
                //注册6天内每12小时上传一次
                if(lastReportTime == 0) {
                    //首次安装，记录一下时间，不上传
                    SoltefenKVProvider.getInstance().putAppKVLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                }else{
                    // This runs only when a time is already stored. A first call with none only
                    // stores the current time, so the first report comes 12 hours later.
                    if (System.currentTimeMillis() - lastReportTime > 12 * 60 * 60 * 1000) {
                        needReport = true;
                    }
                }
            }else if(user != null){
                //注册7天以上每周上传一次
                if(lastReportTime == 0) {
                    //首次安装，记录一下时间，不上传
                    SoltefenKVProvider.getInstance().putAppKVLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                }else{
                    // 7 days is 604,800,000 ms, which still fits in int arithmetic.
                    if(System.currentTimeMillis() - lastReportTime > 7 * 24 * 60 * 60 * 1000) {
                        needReport = true;
                    }
                }
            }
            if(needReport) {
                // The timestamp is saved before the asynchronous report runs, so a report that
                // fails is not retried until the next interval.
                SoltefenKVProvider.getInstance().putAppKVLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                reportToServer();
            }
            // The download report runs on every call that has a user, whether or not the usage
            // report was due.
            new THDownloadDBA().report();
        }
    }

    public void reportUserUpload(int count) {
        // The count is stored locally first, and it also feeds the upload figures in
        // reportToServer.
        new THMUploadDBA().record(count);
        reportNewUserUpload(count);
    }

    private void reportNewUserUpload(int count) {
        // The window is registration days 0 to 6 inclusive, the same as in reportNewUserSave.
        if(UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() >= 0 && UserProvider.getUser().getRegistrationDays() <= 6) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_NEW_USER_UPLOAD_EVENT", "" + UserProvider.getUser().getRegistrationDays(), "" + count);
        }
    }

    /**
     * Returns this so the call can be chained, for example with recordAppInstallTime.
     */
    public THMonitorUtils recordLaunchTimes() {
        new THMLaunchDBA().record();
        reportNewUserSave();
        return this;
    }

    private void reportNewUserSave() {
        if(UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() >= 0 && UserProvider.getUser().getRegistrationDays() <= 6) {
            // Sends the day count with whether any upload is recorded, then with the direct-line
            // family count.
            THStatisticsUtils.recordEventOnlyToOurServer("A_NEW_USER_LAUNCH_EVENT", "" + UserProvider.getUser().getRegistrationDays(), "" + new THMUploadDBA().hasUploaded());
            THStatisticsUtils.recordEventOnlyToOurServer("A_NEW_USER_FAMILY", "" + UserProvider.getUser().getRegistrationDays(), "" + MemberProvider.getInstance().getMyDirectLineFamilyCount());
        }
    }

    /**
     * The value is set only once. If it is not stored while the user is on registration day 0, it
     * stays 0 and the usage report leaves it out.
     */
    public THMonitorUtils recordAppInstallTime() {
        long installTime = getAppInstallTime();
        if(installTime > 0) {
            return this;
        }
        if(UserProvider.hasUser() && UserProvider.getUser().getRegistrationDays() == 0) {
            SoltefenKVProvider.getInstance().putAppKVLong("APP_INSTALL_TIME", System.currentTimeMillis());
        }
        return this;
    }

    public long getAppInstallTime() {
        // Returns 0 when no install time has been stored.
        return SoltefenKVProvider.getInstance().getAppKVLong("APP_INSTALL_TIME", 0l);
    }

}
