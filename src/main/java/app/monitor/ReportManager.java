/*
 * Schedules and builds diagnostic reports. Whether a report is sent depends on how long the user
 * has been registered and on the last send time kept under "TH_MONITOR_AUTO_REPORT_TIME". Each
 * report is a text summary of registration, install, launch, upload and network state, built on an
 * IO thread and sent through EventTracker. The class also records install time, launches and
 * uploads through the monitor classes. For users registered 0 to 6 days it tracks new-user events
 * as well.
 */
package app.monitor;

import android.text.TextUtils;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.collections.DownloadReporter;
import app.collections.LaunchMonitor;
import app.collections.UploadMonitor;
import app.collections.UploadStatistics;
import network.NetworkUtils;
import app.network.ServerConfig;
import prefs.PreferenceStore;

import analytics.EventTracker;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.User;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.Date;

public class ReportManager {

    public void chkIfNeedLogUploadReport(){
        // A logged-out user gets no report and no download statistics.
        if(!UserSession.isLoggedIn())
            return;

        User user = UserSession.getCurrentUser();
        // A value of 0 means no report has been stored yet.
        long lastSendTime = PreferenceStore.getInstance().getLong("TH_MONITOR_AUTO_REPORT_TIME",0L);
        // On registration day 0 there is no record-only first step. A last time of 0 makes the gap
        // huge, so the first check sends at once. Within 3 hours (10,800,000 ms) of created_at,
        // reports go out at most every 10 minutes. After that, at most hourly.
        if(user != null && user.getRegistrationDays() == 0){
            //未注册满3小时
            if(System.currentTimeMillis() - user.created_at.getTime() < 10800000L){
                //每10分钟发送一次纠错日志
                if(System.currentTimeMillis() - lastSendTime > 600000L){
                    // The send time is stored before sending. sendReportLog runs asynchronously,
                    // so the time is saved even when building or sending the report fails.
                    PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                    sendReportLog();
                }
            }else {
                if(System.currentTimeMillis() - lastSendTime > 3600000L){
                    PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                    sendReportLog();
                }
            }
        }else if(user != null && user.getRegistrationDays() > 0 && user.getRegistrationDays() < 7){
           //已注册不满7天
            if(lastSendTime == 0L){
                PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
            }else {
                //每12小时发送一次纠错日志
                if(System.currentTimeMillis() - lastSendTime > 43200000L){
                    PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                    sendReportLog();
                }
            }
        }else if(user != null){
            //已注册满7天
            if(lastSendTime == 0L){
                //首次只记录时间
                PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
            }else {
                //每七天发送一次纠错日志
                if(System.currentTimeMillis() - lastSendTime > 604800000L){
                    PreferenceStore.getInstance().putLong("TH_MONITOR_AUTO_REPORT_TIME", System.currentTimeMillis());
                    sendReportLog();
                }
            }
        }

        // Download statistics are reported on every call for a logged-in user, whether or not a
        // log went out.
        new DownloadReporter().reportDownloadStats(UserSession.getUserId());
    }

    public long getInstallTime(){
        // Returns 0 until recordInstallTime has stored a time.
        return PreferenceStore.getInstance().getLong("APP_INSTALL_TIME",0L);
    }

    public ReportManager recordInstallTime(){
        // The first stored install time is kept. Later calls change nothing.
        if(getInstallTime() > 0L)
            return this;

        // A time is recorded only for a logged-in user on registration day 0.
        if(UserSession.isLoggedIn() && UserSession.getCurrentUser().getRegistrationDays() == 0){
            PreferenceStore.getInstance().putLong("APP_INSTALL_TIME",System.currentTimeMillis());
        }
        return this;
    }

    /**
     * Returns this, so calls can be chained after recordInstallTime.
     */
    public ReportManager reportLaunch(){
        new LaunchMonitor().recordLaunch();
        reportNewUserLaunch();
        return this;
    }

    public final void reportNewUserLaunch(){
        // Registration days 0 to 6 inclusive log two events: whether any uploads exist, and the
        // family member count. Both carry the day count as text.
        if(UserSession.isLoggedIn() && UserSession.getCurrentUser().getRegistrationDays() >= 0 && UserSession.getCurrentUser().getRegistrationDays() <= 6){
            EventTracker.trackFailureReasons("A_NEW_USER_LAUNCH_EVENT",UserSession.getCurrentUser().getRegistrationDays()+"",new UploadMonitor().hasUploads()+"");
            EventTracker.trackFailureReasons("A_NEW_USER_FAMILY",UserSession.getCurrentUser().getRegistrationDays()+"", FamilyMemberCache.getInstance().getMemberCount()+"");
        }
    }

    public final void reportNewUserUpload(int uploadCount){
        // Uses the same 0 to 6 day window as the launch events.
        if(UserSession.isLoggedIn() && UserSession.getCurrentUser().getRegistrationDays() >= 0 && UserSession.getCurrentUser().getRegistrationDays() <= 6){
            EventTracker.trackFailureReasons("A_NEW_USER_UPLOAD_EVENT",UserSession.getCurrentUser().getRegistrationDays()+"",uploadCount+"");
        }
    }

    public void sendReportLog(){
        // Runs on the IO thread. Any Throwable is caught and printed, so a failed report does not
        // reach the caller.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                try{
                    StringBuffer sb = new StringBuffer();
                    sb.append("时间:[" + DateUtils2.formatDateTimeSeconds(new Date()) + "]");

                    sb.append("\n用户ID:");
                    sb.append(UserSession.getUserId());
                    // -1 marks a logged-out user, and the report then says the registration time
                    // is unavailable.
                    int regDay = UserSession.isLoggedIn()?UserSession.getCurrentUser().getRegistrationDays():-1;
                    if(regDay != -1) {
                        // On day 0 the age is shown in whole hours. For example, 9,000,000 ms
                        // since created_at divides by 3,600,000 to give 2.
                        if(regDay != 0)
                            sb.append(" 已注册:").append(regDay).append("天");
                        else
                            sb.append(" 已注册:").append((int) ((System.currentTimeMillis() - UserSession.getCurrentUser().created_at.getTime()) / 3600000L)).append("小时");
                    }else
                        sb.append(" 无法获取注册时间");

                    sb.append("\nisLow:").append(DensityUtils.isLowEndDevice());
                    sb.append("\nUA:").append(ServerConfig.getUserAgent());

                    sb.append("\n\n[使用报告]\n");
                    //app 安装时间
                    long installTime = getInstallTime();
                    if(installTime > 0L){
                        sb.append("安装App时间:").append(DateUtils2.formatDateTimeSeconds(new Date(installTime))).append(" ");
                    }
                    //app 最近一天/一周启动情况
                    LaunchMonitor launchMonitor = new LaunchMonitor();
                    // Launches are described for the last 24 hours and the last 7 days. Empty
                    // descriptions are left out.
                    String launchStat = launchMonitor.describeLaunches(System.currentTimeMillis() - 86400000L);
                    if(!TextUtils.isEmpty(launchStat))
                        sb.append("一天内").append(launchStat);
                    launchStat = launchMonitor.describeLaunches(System.currentTimeMillis() - 604800000L);
                    if(!TextUtils.isEmpty(launchStat))
                        sb.append("/一周内").append(launchStat).append(" ");
                    //app 上一次开启时间
                    long launchTime = launchMonitor.latestLaunchTime();
                    if(launchTime > 0L){
                        sb.append("\n上一次开启时间:").append(DateUtils2.formatDateTimeSeconds(new Date(launchTime)));
                    }
                    //上传情况
                    if(UploadStatistics.getShared().getTotalCount() > 0L){
                        sb.append("\n\n[上传报告]\n");
                        sb.append(UploadStatistics.getShared().getStatusText());
                        UploadMonitor uploadMonitor = new UploadMonitor();
                        String uploadStats = uploadMonitor.describeUploads(System.currentTimeMillis() - 86400000L);
                        sb.append("\n一天内").append(uploadStats);
                        uploadStats = uploadMonitor.describeUploads(System.currentTimeMillis() - 604800000L);
                        sb.append("/一周内").append(uploadStats);
                    }else
                        sb.append("\n\n[上传报告] 数据不足");

                    sb.append("\n\n[网络报告]\n");
                    // Reports WIFI, MOBILE, or none when there is no connection.
                    sb.append("当前网络:").append(NetworkUtils.isConnected()?(NetworkUtils.isWifi()?"WIFI":"MOBILE"):"无");
                    EventTracker.trackFailureEvent("A_USER_REPORT_LOG",sb.toString());
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void reportUpload(int uploadCount){
        // Records the upload count, then logs the new-user upload event when in range.
        new UploadMonitor().recordUpload(uploadCount);
        reportNewUserUpload(uploadCount);
    }
}
