/*
 * Holds three fixed string labels, video, upload and error, as public static constants.
 */
package com.seltanex.soltefen.moment.helper;

public class UploadSpeedConstants {
    public static final String   UPLOAD_VIDEO_PROGRAM = "video";
    public static final String   UPLOAD_VIDEO_OP = "upload";
    public static final String   UPLOAD_VIDEO_TYPE_ERROR = "error";
}
