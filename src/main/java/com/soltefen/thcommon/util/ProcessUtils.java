package com.soltefen.thcommon.util;

import android.app.ActivityManager;
import android.content.Context;

import com.soltefen.th_base.app.THBaseApplication;

import java.util.List;

public class ProcessUtils {


    public static boolean isMainProcess() {
        // The main process is named after the package. Other processes, or an empty name from
        // getProcessName, give false.
        return getProcessName().equals(THBaseApplication.Companion.getInstance().getPackageName());
    }

    public static String getProcessName() {
        // Stays empty if the service or the process list is unavailable or no entry matches this
        // pid.
        String processName = "";
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) THBaseApplication.Companion.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    // Entries without a name are skipped rather than returned.
                    if (processInfo.pid == pid && processInfo.processName != null) {
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        }
        return processName;
    }
}
