/*
 * Finds the current process's name by matching its pid in the ActivityManager list of running
 * processes. A process counts as main when that name equals the package name, the default name of
 * an app's main process. Each check has two forms: one reads through the application singleton,
 * the other through a given context. The name is empty when the service, the list or a matching
 * entry is missing, and the main-process checks then return false.
 */
package com.soltefen.thcommon.util;

import android.app.ActivityManager;
import android.content.Context;

import com.soltefen.th_base.app.THBaseApplication;

import java.util.List;

public class ProcessUtils {


    public static boolean isMainProcess() {
        // The process name is the receiver, and it is never null because getProcessName returns an
        // empty string on failure.
        return getProcessName().equals(THBaseApplication.Companion.getInstance().getPackageName());
    }

    public static String getProcessName() {
        String processName = "";
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) THBaseApplication.Companion.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // The list can be null; on recent Android versions it holds only the caller's own
            // processes, which still includes this one.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                    if (processInfo.pid == pid && processInfo.processName != null) {
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        }
        return processName;
    }

    /** Same as {@link #isMainProcess()}, with the package name taken from {@code context}. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * Same as {@link #getProcessName()}, with the process list read through {@code context};
     * empty if no entry matches this pid.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }
}
