/*
 * Extends the Google purchase helper with WeChat and Alipay payment flows driven by a
 * server-issued pay configuration. Each flow checks the activity, shows an uncancellable wait
 * dialog, then fetches the config for the baby, channel, product, upgrade flag and baby count on
 * the io scheduler, handling it on the main thread. A "paid" status reports success at once.
 * Otherwise WeChat sends a PayReq whose outcome returns through onResp, while Alipay runs the
 * blocking PayTask on the io scheduler and reports its result string. mAppId keeps the app id of
 * the last payment launched.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnAliPayCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnProductLoadCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnWechatPayCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PurchaseHelper extends PurchaseGoogleHelper implements IWXAPIEventHandler {

    /**
     * Created from the first config's appid and then reused, so a later config with a different
     * appid still goes through this instance.
     */
    public IWXAPI   mWxApi;

    //注意: 在第一次加载这个类的时候mAppId可能没有
    public String   mAppId;
    public Baby     mBaby;

    /**
     * Receives WeChat results both from onResp and from the already-paid branch in wechatPay.
     */
    private OnWechatPayCallback onWechatPayCallback;
    private OnAliPayCallback onAliPayCallback;

    public PurchaseHelper(Activity activity, OnProductLoadCallback onProductLoadCallback, Baby baby, OnGoogleConsumedCallback onGoogleConsumedCallback, OnWechatPayCallback onWechatPayCallback, OnAliPayCallback onAliPayCallback) {
        // The parent's second constructor argument is passed as null; the WeChat and Alipay
        // callbacks are held by this class.
        super(activity, null, onProductLoadCallback, onGoogleConsumedCallback);
        mBaby = baby;
        this.onWechatPayCallback = onWechatPayCallback;
        this.onAliPayCallback = onAliPayCallback;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any error code other than ERR_OK, a user cancel included, counts as failure.
        Boolean success = (baseResp.errCode == BaseResp.ErrCode.ERR_OK);
        // Only responses of type 5 are forwarded; other response types, or a null callback, are
        // ignored.
        if (baseResp.getType() == 5 && onWechatPayCallback != null) {
            //支付返回
            onWechatPayCallback.onWechatPay(success, null);
        }
    }

    public void wechatPay(long productId, boolean isUpgrade, int babyCount, String productionInfo) {
        // Returns without a dialog or a request when the activity is not in a usable state.
        if (!checkActivityStateValid())
            return;

        showWaitingUncancelDialog();

        BabyServerFactory.getVIPPayConfig(mBaby.getId(), "weipay_app", productId + "", isUpgrade, babyCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {

                    @Override
                    public void onNext(PayConfig config) {
                        // Dismissed first, so the dialog closes even when the activity check below
                        // ends the flow.
                        hideProgressDialog();

                        if (!checkActivityStateValid())
                            return;

                        if ("paid".equals(config.status)) {
                            //后端返回"status":"paid"表示已经付过费，直接回调成功
                            onWechatPayCallback.onWechatPay(true, null);
                            return;
                        }

                        if (mWxApi == null)
                            mWxApi = WXAPIFactory.createWXAPI(mActivity, config.appid);

                        // Registered before sendReq so the handler is in place when the WeChat
                        // response comes back.
                        WXPayEntryActivity.registerWXAPIEventHandler(PurchaseHelper.this, mWxApi);
                        PayReq request = new PayReq();// 微信支付api
                        request.appId = config.appid;
                        request.partnerId = config.partnerid;
                        request.prepayId = config.prepayid;
                        request.nonceStr = config.noncestr;
                        // The numeric timestamp becomes a string because PayReq holds it as one.
                        request.timeStamp = config.timestamp + "";
                        request.packageValue = config.packageName;
                        request.sign = config.sign;

                        mWxApi.sendReq(request);

                        // Set only after the request is sent; the paid branch and errors leave the
                        // previous value.
                        mAppId = config.appid;
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Errors only show a toast; no pay callback is invoked, so callers get no
                        // failure result.
                        THToast.show(R.string.video_space_purchase_init_error);
                    }
                });
    }

    public void aliPay(long productId, boolean isUpgrade, int babyCount, String productionInfo) {
        if (!checkActivityStateValid())
            return;

        showWaitingUncancelDialog();

        // Same server call as wechatPay, but with the channel "alipay_secure".
        BabyServerFactory.getVIPPayConfig(mBaby.getId(), "alipay_secure", productId + "", isUpgrade, babyCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {

                    @Override
                    public void onNext(PayConfig config) {
                        hideProgressDialog();

                        if (!checkActivityStateValid())
                            return;

                        if ("paid".equals(config.status)) {
                            //后端返回"status":"paid"表示已经付过费，直接回调成功
                            onAliPayCallback.onAliPay(true, null);
                            return;
                        }

                        // The secure params are a query string, and the "?" prefix lets Uri parse
                        // them; for example "app_id=123&biz=x" yields "123".
                        mAppId = Uri.parse("?" + config.alipay_secure_params).getQueryParameter("app_id");
                        // PayTask.pay blocks while the Alipay flow runs, so it is mapped on the io
                        // scheduler and its result is delivered on the main thread.
                        Single.just(config)
                                .map(new Func1<PayConfig, String>() {
                                    @Override
                                    public String call(PayConfig config) {
                                        PayTask alipay = new PayTask(mActivity);
                                        return alipay.pay(config.alipay_secure_params, true);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<String>() {
                                    @Override
                                    public void onNext(String result) {
                                        if (onAliPayCallback != null) {
                                            // Success only when the result string contains
                                            // "{9000}"; a null result or any other content reports
                                            // failure.
                                            onAliPayCallback.onAliPay(result != null && result.contains("{9000}"), null);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // As in wechatPay, a config error invokes no Alipay callback.
                        THToast.show(R.string.video_space_purchase_init_error);
                    }
                });
    }

}
