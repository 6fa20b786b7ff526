package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the gallery and crop screens.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The local file path behind a uri (see {@link app.storage.FileUtils#getPathFromUri}) when it
     * names an existing file; otherwise the uri itself as text, for loaders that read content uris.
     */
    public static String getPathOrUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        try {
            path = app.storage.FileUtils.getPathFromUri(context, uri);
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return uri.toString();
    }
}
