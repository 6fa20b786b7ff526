/*
 * Carries an error reason and an optional type. The type stays null with the one-argument
 * constructor, and TYPE_AMAZON is one named value for it.
 */
package com.seltanex.soltefen.events;

public class UploadErrorStickEvent {

    public static final String TYPE_AMAZON = "amazon";
    public String reason;
    public String type;

    public UploadErrorStickEvent(String reason){
        this.reason = reason;
    }

    public UploadErrorStickEvent(String reason, String type){
        this.reason = reason;
        this.type = type;
    }
}
