package com.seltanex.soltefen.helper;

/**
 * When a photo or video was taken, for media that came without that time.
 */
public class MediaTimeHelper {

    /**
     * The time read from the file ({@link ViewUtils#getPhotoTakenTime(String, long)}: the
     * gallery's record, the file's metadata, its last change), or createTime when the file tells
     * nothing.
     */
    public static long resolveTakenTime(String localPath, long createTime) {
        long taken = 0;
        try {
            taken = ViewUtils.getPhotoTakenTime(localPath, 0L);
        } catch (Exception ignored) {
            // unreadable: fall back to createTime
        }
        return taken > 0 ? taken : createTime;
    }
}
