/*
 * Reports whether the device runs API level 28 or higher.
 */
package app.media.url;

import android.os.Build;

public abstract class AndroidVersion {
    public static boolean isPieOrAbove() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
