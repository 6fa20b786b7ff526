package com.seltanex.soltefen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.helper.SocialShareHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat opens to hand back the result of a share or a login (the OpenSDK looks it up
 * as <package>.wxapi.WXEntryActivity). It has no screen: it passes the request or response to the
 * handler the app registered before starting the share or login, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXAPIEventHandler sHandler;

    /** The handler that receives the next results; null stops forwarding. */
    public static void registerWXAPIEventHandler(IWXAPIEventHandler handler) {
        sHandler = handler;
    }

    public static void setCallback(IWXAPIEventHandler handler) {
        sHandler = handler;
    }

    public static void setEventHandler(IWXAPIEventHandler handler) {
        sHandler = handler;
    }

    /** Called before a WeChat login request: the login screen receives the auth response. */
    public static void startLogin(IWXAPIEventHandler loginScreen) {
        sHandler = loginScreen;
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
            SocialShareHelper.registerWeChat(this);
            if (SocialShareHelper.wxApi == null || !SocialShareHelper.wxApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        IWXAPIEventHandler handler = sHandler;
        if (handler != null) {
            handler.onReq(req);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXAPIEventHandler handler = sHandler;
        if (handler != null) {
            handler.onResp(resp);
        }
        finish();
    }
}
