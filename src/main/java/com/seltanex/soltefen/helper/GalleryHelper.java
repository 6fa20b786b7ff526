package com.seltanex.soltefen.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells the phone's gallery about a picture or video the app saved, so it shows up there; the
 * scan request is {@link BitmapHelper2#broadcastMediaScan}'s.
 */
public class GalleryHelper {

    public static void notifyGallery(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        BitmapHelper2.broadcastMediaScan(context, uri);
    }

    /** A file path as a file:// uri string; content:// and other uris are returned as they are. */
    public static String toUriString(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }
}
