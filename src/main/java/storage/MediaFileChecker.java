package storage;

import com.seltanex.soltefen.uploader.beans.THUploadTask;

import app.storage.FileUtils;

/**
 * Checks on a media file picked for upload: whether it can be read as media, and whether it is a
 * video (by its MIME type).
 */
public final class MediaFileChecker {

    private MediaFileChecker() {
    }

    /** True when the path (or content uri) names a readable, non-empty media file. */
    public static boolean isValidFile(String path) {
        return FileUtils.isValidMediaFile(path);
    }

    /** True when the file's MIME type is a video type. */
    public static boolean isVideoFile(String path) {
        return THUploadTask.isVideoFilePath(path);
    }
}
