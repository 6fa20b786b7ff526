package storage;

import android.content.Context;
import android.net.Uri;

import app.storage.FileUtils;

/**
 * Turns a media uri into a local file path: file uris and plain paths give their path; content and
 * document uris are resolved through {@link FileUtils#getPathFromUri}. Null when no path is found.
 */
public final class ContentUriResolver {

    private ContentUriResolver() {
    }

    public static String resolve(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        try {
            return FileUtils.getPathFromUri(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Same as {@link #resolve(Context, Uri)}. */
    public static String getPath(Context context, Uri uri) {
        return resolve(context, uri);
    }

    /** Same as {@link #resolve(Context, Uri)}. */
    public static String resolvePath(Context context, Uri uri) {
        return resolve(context, uri);
    }
}
