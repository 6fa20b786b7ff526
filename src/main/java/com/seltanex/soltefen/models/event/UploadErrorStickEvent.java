/*
 * Carries an upload error reason and an optional type such as TYPE_AMAZON; the one-argument
 * constructor leaves type null.
 */
package com.seltanex.soltefen.models.event;

public class UploadErrorStickEvent {
    public static final String TYPE_AMAZON = "amazon";

    public String reason;
    public String type;

    public UploadErrorStickEvent(String reason) {
        this.reason = reason;
    }

    public UploadErrorStickEvent(String reason, String type) {
        this.reason = reason;
        this.type = type;
    }
}
