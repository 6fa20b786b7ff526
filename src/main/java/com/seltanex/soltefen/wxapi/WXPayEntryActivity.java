package com.seltanex.soltefen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat Pay opens to hand back a payment result (looked up as
 * <package>.wxapi.WXPayEntryActivity). It has no screen: it reads the result with the IWXAPI the
 * payment was started with (registered for the pay's app id), passes it to the handler registered
 * with it, and closes. Whether the payment counts is for the handler and the server to decide.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXAPIEventHandler sHandler;
    private static IWXAPI sApi;

    /** Registers the handler of the coming payment result and the api the payment uses. */
    public static void registerWXAPIEventHandler(IWXAPIEventHandler handler, IWXAPI api) {
        sHandler = handler;
        sApi = api;
    }

    public static void setPayHandler(IWXAPIEventHandler handler, IWXAPI api) {
        registerWXAPIEventHandler(handler, api);
    }

    public static void register(IWXAPIEventHandler handler, IWXAPI api) {
        registerWXAPIEventHandler(handler, api);
    }

    /** Same as registerWXAPIEventHandler (the name the billing code uses). */
    public static void a(IWXAPIEventHandler handler, IWXAPI api) {
        registerWXAPIEventHandler(handler, api);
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
        IWXAPI api = sApi;
        try {
            if (api == null || !api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXAPIEventHandler handler = sHandler;
        sHandler = null;
        if (handler != null) {
            handler.onResp(resp);
        }
        finish();
    }
}
