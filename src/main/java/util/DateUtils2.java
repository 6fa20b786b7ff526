package util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.Calendar;

/**
 * Helpers of the local media index: normalising the times MediaStore reports, and whether media
 * may be read and must be read through content URIs.
 */
public final class DateUtils2 {

    /** MediaStore times below this are in seconds (anything up to the year 2286). */
    private static final long SECONDS_LIMIT = 10_000_000_000L;

    private DateUtils2() {
    }

    /**
     * Turns a MediaStore time (seconds or milliseconds) into milliseconds, shifted by
     * {@code zoneOffset} milliseconds when {@code applyZone} is true. Returns -1 for a time that is
     * not positive or whose year (read through {@code calendar}) is before 1971 or after next year.
     */
    public static long adjustTime(Calendar calendar, int zoneOffset, long time, boolean applyZone) {
        if (time <= 0) {
            return -1;
        }
        long millis = time < SECONDS_LIMIT ? time * 1000L : time;
        if (applyZone) {
            millis += zoneOffset;
        }
        Calendar c = calendar != null ? calendar : Calendar.getInstance();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        if (year < 1971 || year > thisYear + 1) {
            return -1;
        }
        return millis;
    }

    /** True when the app holds the permission to read the device's photos. */
    public static boolean canAccessMedia() {
        Context context = Global.getContext();
        if (context == null) {
            return false;
        }
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True under scoped storage, where media must be opened through content URIs, not paths. */
    public static boolean useContentResolver() {
        return DeviceUtils.isAndroidQStorageMode();
    }
}
