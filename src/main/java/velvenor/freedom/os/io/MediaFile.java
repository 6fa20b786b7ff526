package velvenor.freedom.os.io;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.seltanex.soltefen.app.Global;

import java.util.Locale;

/**
 * Tells pictures and videos apart by their file name: the extension's MIME type (for a
 * content:// uri, the type its provider reports).
 */
public class MediaFile {

    /** The MIME type of the path or uri, or null when it can't be told. */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://")) {
            try {
                return Global.getContext().getContentResolver().getType(Uri.parse(path));
            } catch (Exception e) {
                return null;
            }
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/') || dot == name.length() - 1) {
            return null;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static boolean isVideoMedia(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("video/");
    }

    public static boolean isImageMedia(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("image/");
    }

    /** True for a picture or a video. */
    public static boolean isPVMedia(String path) {
        return isImageMedia(path) || isVideoMedia(path);
    }
}
