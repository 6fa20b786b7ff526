package velvenor.freedom.media.recorder.GetMediaContent.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.diary.model.BigCircleImage;

import app.media4.MediaUtils;

/**
 * The media-picking screens' helper for what a picker, the camera or a share intent hands back:
 * Uris turned into local files, a video's MediaStore Uri, a fresh cache file for a picture, and
 * the file the camera was last asked to write to. The work is done by {@link MediaUtils}, the
 * same code {@code GetMediaActivity} uses.
 */
public final class GetContentHelper {

    private GetContentHelper() {
    }

    /**
     * Local file path behind a picked or shared Uri (a file Uri's path, the MediaStore file, or a
     * copy in the app's cache); null when it can't be read.
     */
    public static String getRealPathFromURI(Uri uri) {
        if (uri == null) {
            return null;
        }
        return MediaUtils.getPathFromIntent(new Intent().setData(uri), Global.getContext());
    }

    /** MediaStore content Uri of the video at path; null when it isn't in the MediaStore. */
    public static Uri getVideoContentUri(Context context, String path) {
        return MediaUtils.getVideoContentUri(context, path);
    }

    /**
     * Local item (picture or video, with its size) for a picked Uri; null when the Uri can't be
     * resolved to a file.
     */
    public static BigCircleImage getBigCircleImageFromURI(Uri uri) {
        return MediaUtils.buildImageFromUri(uri);
    }

    /** A new, unused path for a temporary JPEG in the app's cache. */
    public static String getCachePath() {
        return MediaUtils.tempImagePath();
    }

    /** Remembers the file a camera intent was asked to write its photo to. */
    public static void setLastTempPic(String path) {
        MediaUtils.setLastTempPicPath(path);
    }

    /** The file the camera was last asked to write to; null if none. */
    public static String getLastTempPic() {
        return MediaUtils.getLastTempPicPath();
    }
}
