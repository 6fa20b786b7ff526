package com.seltanex.soltefen.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * The activity Weibo returns to after a share. It has no screen: it turns the share result into a
 * {@link BaseResponse} (errCode 0 done, 1 cancelled, 2 failed) for the handler the sharing screen
 * registered before the share, then closes. The same pattern as the WeChat entry activity.
 */
public class WBEntryActivity extends Activity implements WbShareCallback {

    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    private static IWeiboHandler.Response sHandler;

    /** The handler that receives the next share result; null stops forwarding. */
    public static void registerWBAPIEventHandler(IWeiboHandler.Response handler) {
        sHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            WbShareHandler shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            shareHandler.doResultIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            deliver(ERR_FAIL, e.getMessage());
        }
    }

    @Override
    public void onWbShareSuccess() {
        deliver(ERR_OK, null);
    }

    @Override
    public void onWbShareCancel() {
        deliver(ERR_CANCEL, null);
    }

    @Override
    public void onWbShareFail() {
        deliver(ERR_FAIL, null);
    }

    private void deliver(int errCode, String errMsg) {
        IWeiboHandler.Response handler = sHandler;
        if (handler != null) {
            BaseResponse response = new BaseResponse();
            response.errCode = errCode;
            response.errMsg = errMsg;
            handler.onResponse(response);
        }
        finish();
    }
}
