/*
 * Stand-in for the Tencent QQ open SDK's UiError (open_sdk jar, not on Maven Central): a failed
 * QQ request, with public code, message and detail.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
