package velvenor.freedom.third.party;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Detects the Meizu "SmartBar" (the bottom action bar of Flyme devices), so screens can leave
 * room for it. Flyme exposes {@code android.os.Build.hasSmartBar()}; on other devices the method
 * is missing and the answer is false. Older Flyme builds without the method are recognised by the device name.
 */
public class SmartBarUtils {
    private static Boolean sHasSmartBar;

    public static boolean hasSmartBar() {
        if (sHasSmartBar == null) {
            sHasSmartBar = detect();
        }
        return sHasSmartBar;
    }

    private static boolean detect() {
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            // Not a Flyme build with the API: fall through to the device names.
        }
        // Of the early Meizu phones only the MX2 has the bar; the MX and M9 have none.
        return "mx2".equals(Build.DEVICE);
    }
}
