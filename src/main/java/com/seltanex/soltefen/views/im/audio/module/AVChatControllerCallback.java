/*
 * Generic result callback: typed data on success, an integer code and a message on failure.
 */
package com.seltanex.soltefen.views.im.audio.module;

public interface AVChatControllerCallback<T> {
    void onSuccess(T data);
    void onFailed(int code, String exception);
}
