package process;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * Which process of the app the code runs in: the main process carries the package name, the
 * others (push, upload service) a suffix after ':'.
 */
public final class AccountCheck {

    private static String processName;

    private AccountCheck() {
    }

    /** Name of the current process; the package name for the main process. */
    public static synchronized String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name) && context != null) {
            name = context.getPackageName();
        }
        processName = name;
        return name;
    }

    /** True in the app's main process. */
    public static boolean isMainProcess(Context context) {
        return context != null && TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    /**
     * Whether crash logs kept from an earlier run are to be reported again now: only the main
     * process does it, so the push and upload processes never send the same logs twice.
     */
    public static boolean shouldResend(Context context) {
        return isMainProcess(context);
    }
}
