/*
 * Stand-in for the Tencent QQ open SDK's IUiListener (open_sdk jar, not on Maven Central): the
 * outcome of a QQ login or share.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
