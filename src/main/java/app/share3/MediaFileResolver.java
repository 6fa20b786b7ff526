package app.share3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.views.upload.post.dispatch.UriParser;

import java.io.File;
import java.io.IOException;

/**
 * Turns a shared or picked media uri into a file path the uploader can read: content from another
 * app is copied into the app's cache dir ({@link UriParser}); and removes such a copy once its
 * upload is done.
 */
public final class MediaFileResolver {

    private MediaFileResolver() {
    }

    /**
     * The path of the media: a content uri of another app is copied into the cache dir (named by
     * mimeType, e.g. "image/jpeg"); a plain path is returned as it is, unless it points inside the
     * app's own data dir (null then).
     */
    public static String resolvePath(Context context, Uri uri, String mimeType) {
        return UriParser.getFilePathFromUrk(context, uri, mimeType);
    }

    /**
     * Deletes the file when it is one of the copies {@link #resolvePath} made in the cache dir;
     * any other path (the user's own media) is left alone.
     */
    public static void clearCache(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            String cacheDir = context.getCacheDir().getCanonicalPath();
            File parent = file.getCanonicalFile().getParentFile();
            if (parent != null && parent.getPath().equals(cacheDir) && file.isFile()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
