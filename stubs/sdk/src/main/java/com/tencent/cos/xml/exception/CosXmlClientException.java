/*
 * Stand-in for the Tencent COS SDK's CosXmlClientException (cos-android, not on Maven Central): a
 * request failed on this side (bad argument, I/O error, cancelled).
 */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    /** Invalid argument (bucket, key or file). */
    public static final int INVALID_ARGUMENT = 10000;
    /** Network or file I/O failed. */
    public static final int IO_ERROR = 20002;
    /** The task was cancelled. */
    public static final int USER_CANCELLED = 30000;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.errorCode = errorCode;
    }
}
