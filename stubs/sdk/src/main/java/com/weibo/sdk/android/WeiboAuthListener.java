/*
 * Stand-in for the old Weibo Android SDK 2.x (com.weibo.sdk.android, not on Maven Central): WeiboAuthListener, the outcome of a
 * Weibo authorisation (values holds access_token and expires_in).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onError(WeiboDialogError e);

    void onCancel();

    void onWeiboException(WeiboException e);
}
