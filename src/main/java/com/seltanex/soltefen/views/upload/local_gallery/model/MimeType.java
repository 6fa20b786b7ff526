package com.seltanex.soltefen.views.upload.local_gallery.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.app.SolteFenApplication;

import app.storage.FileUtils;

public class MimeType {
    public static final String TEXT_PLAIN = "text/plain";

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * The argument is tested as a MIME type string. Example: "video/mp4" gives 2 and "audio/mpeg"
     * gives 3, while "application/pdf" or null fall through to 1, the same code as an image.
     */
    public static int getFileType(String path) {
        if(isImage(path)) {
            return 1;
        }
        if(isVideo(path)) {
            return 2;
        }
        if(isAudio(path)) {
            return 3;
        }
        return 1;
    }

    public static boolean isImage(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        // A prefix test only, so any string that starts with image, such as image/png, matches.
        return mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        return mimeType.startsWith("video");
    }

    public static boolean isAudio(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        return mimeType.startsWith("audio");
    }

    public static boolean isGif(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        // An exact, case-sensitive comparison, unlike the check in supportsExif.
        return "image/gif".equals(mimeType);
    }

    /**
     * Whether ExifInterface can read the metadata (such as the taken date) of pictures of this
     * MIME type: JPEG, HEIF/HEIC, PNG, WebP and DNG.
     */
    public static boolean supportsExif(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Lower-cased with a fixed locale so that matching does not depend on the device locale;
        // for example, IMAGE/JPEG matches.
        switch (mimeType.toLowerCase(java.util.Locale.US)) {
            case "image/jpeg":
            case "image/jpg":
            case "image/heif":
            case "image/heic":
            case "image/png":
            case "image/webp":
            case "image/x-adobe-dng":
                return true;
            default:
                return false;
        }
    }

    public static String fileToType(String url) {
        String mimeType;

        if(isContent(url)) {
            ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
            // ContentResolver.getType returns null when the provider does not know the type, so
            // callers can receive null.
            mimeType = contentResolver.getType(Uri.parse(url));
        }
        else {
            mimeType = FileUtils.getMimeType(url);
        }
        return mimeType;
    }

    public static boolean isContent(String url) {
        if(TextUtils.isEmpty(url)) return false;
        if(url.startsWith("content://")) return true;
        return false;
    }
}
