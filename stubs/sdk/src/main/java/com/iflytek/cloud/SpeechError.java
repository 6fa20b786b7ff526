/*
 * Stand-in for iFlytek MSC's SpeechError (closed SDK, not on Maven Central): an error code with
 * its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /** The description, followed by the error code when withCode. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (error code: " + errorCode + ")" : description;
    }
}
