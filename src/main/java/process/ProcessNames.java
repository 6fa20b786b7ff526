/*
 * Resolves the current process name by trying the Application API, then ActivityThread reflection,
 * then the ActivityManager process list, and keeps the first non-empty result in a static cache so
 * later calls return it directly.
 */
package process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Simple class to obtain the current's process name.
 */
public abstract class ProcessNames {


    /**
     * An empty value means unresolved; since empty results are not treated as cached, every call
     * retries all sources until one yields a name.
     */
    public static String cachedProcessName = "";

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getCurrentProcessNameReflective();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    /**
     * Matches this process's pid against the running app processes; returns an empty string if the
     * service or list is missing or no entry matches.
     */
    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Any Throwable, including a missing class or method, is printed and yields an empty string,
     * as does a non-String result.
     */
    public static String getCurrentProcessNameReflective() {
        String currentProcessName = "";
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke(null, new Object[0]);
            if (result instanceof String) {
                currentProcessName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    /**
     * Returns an empty string below API 28, where the framework method does not exist.
     */
    public static String getProcessNameFromApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return "";
    }
}
