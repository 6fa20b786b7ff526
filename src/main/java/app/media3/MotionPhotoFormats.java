/*
 * Remembers which motion-photo format names have been seen on this device, in a SharedPreferences
 * file whose name carries the manufacturer and model. learnFormat writes per-URI records on every
 * valid call. It also adds the format to a learned set, and may promote it to the single native
 * format, only when the image is a MediaStore camera shot whose EXIF make matches the device. The
 * getters read those keys back, and getLearnedFormat reports the native format only once the
 * revision marker equals 1.
 */
package app.media3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import media.MediaObserverManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class MotionPhotoFormats {

    /**
     * Falls back to the running device model until a qualifying photo stores its EXIF model.
     */
    public static String getCameraModel(Context context) {
        return getPreferences(context).getString("native_camera_model", Build.MODEL);
    }

    public static String getLearnedFormat(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences.getInt("native_learning_revision", 0) == 1) {
            return preferences.getString("native_format", null);
        }
        return null;
    }

    /**
     * Returns a copy, because a set returned by getStringSet must not be modified and learnFormat
     * adds to the result.
     */
    public static Set getLearnedFormats(Context context) {
        return new HashSet(getPreferences(context).getStringSet("native_formats", new HashSet()));
    }

    /**
     * Rebuilds the external-images URI for the id, so it finds a learned flag only if learnFormat
     * was given that same URI string.
     */
    public static boolean isUnlearned(Context context, long id) {
        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return getPreferences(context).getInt("learned:" + imageUri, 0) != 1;
    }

    public static SharedPreferences getPreferences(Context context) {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        return context.getSharedPreferences("lego_motion_photo_formats_" + manufacturer + "_" + model, 0);
    }

    /**
     * Synchronized so that concurrent calls cannot lose additions during the read, add and write
     * of the learned set.
     */
    public static synchronized void learnFormat(ContentResolver contentResolver, Uri uri, String format) {
        Context mContext = MediaObserverManager.getInstance().getContext();
        if (mContext == null || uri == null || format == null || format.isEmpty()) {
            return;
        }

        SharedPreferences prefs = getPreferences(mContext);

        // Per-URI records are written before any check, so they persist even when the photo fails
        // the camera tests below.
        prefs.edit().putString("file:" + uri, format).putInt("learned:" + uri, 1).apply();

        if ("content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            // Query, descriptor and EXIF failures are swallowed, leaving only the per-URI records.
            try (Cursor cursor = contentResolver.query(uri,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_ADDED},
                            null, null, null)) {

                if (cursor == null || !cursor.moveToFirst()) return;

                String path = cursor.getString(0);
                long taken = cursor.getLong(1);
                // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; scaling puts both in
                // milliseconds before they are compared.
                long dateAdded = cursor.getLong(2) * 1000L;

                // Accepts only files directly inside a DCIM/Camera folder whose two times lie
                // within 180000 ms of each other. For example, taken 1,000,000 and added 900 s
                // gives a gap of 100,000 ms and passes, while a file under DCIM/Camera/sub fails
                // the [^/]+ segment.
                if (path == null || !path.replace('\\', '/').toLowerCase(Locale.ROOT).matches(".*/dcim/camera/[^/]+")
                        || taken <= 0 || dateAdded <= 0 || Math.abs(dateAdded - taken) > 180000) {
                    return;
                }

                String model = Build.MODEL;

                try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r")) {
                    if (pfd != null) {
                        ExifInterface exif = new ExifInterface(pfd.getFileDescriptor());
                        String make = exif.getAttribute(ExifInterface.TAG_MAKE);
                        // A photo whose EXIF make matches neither the manufacturer nor the brand
                        // is not learned. A matching photo supplies its own EXIF model name when
                        // one is present.
                        if (make != null && (make.equalsIgnoreCase(Build.MANUFACTURER) || make.equalsIgnoreCase(Build.BRAND))) {
                            String manufacturerModel = exif.getAttribute(ExifInterface.TAG_MODEL);
                            if (manufacturerModel != null && !manufacturerModel.isEmpty()) model = manufacturerModel;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                Set set = getLearnedFormats(mContext);
                set.add(format);

                SharedPreferences.Editor editor = prefs.edit()
                        .putStringSet("native_formats", set);

                int rev = prefs.getInt("native_learning_revision", 0);
                // The native record is replaced on the first learning under revision 1, or when
                // this photo was taken no earlier than the stored one, so it follows the newest
                // qualifying shot.
                if (rev != 1 || taken >= prefs.getLong("native_taken", 0L)) {
                    editor.putInt("native_learning_revision", 1)
                            .putString("native_format", format)
                            .putLong("native_taken", taken)
                            .putString("native_camera_model", model)
                            .putString("native_uri", uri.toString());
                }
                editor.apply();
            } catch (Exception e) {
            }
        }
    }
}
