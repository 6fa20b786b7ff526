/*
 * Stand-in for the Tencent COS SDK's CosXmlServiceException (cos-android, not on Maven Central):
 * the storage server answered a request with an error status.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The HTTP status of the answer. */
    public int getStatusCode() {
        return statusCode;
    }
}
