/*
 * Starts WeChat and Alipay payments from an activity. Each entry point stores its callback, logs a
 * stats event, and fetches a PayConfig on a worker scheduler, handling it on the main thread. A
 * "paid" status reports success at once for one-off purchases. Otherwise WeChat is launched
 * through its SDK, or Alipay's PayTask runs off the main thread. The helper registers itself with
 * WXPayEntryActivity, so WeChat results come back later through onResp. Alipay's result is read
 * from the string it returns. mActivity is needed to launch either SDK, so destroy should only run
 * once no payment is pending.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnAliPayCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnWechatPayCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MainlandPurchaseHelper implements IWXAPIEventHandler {
    /**
     * Used to create the WeChat API and the Alipay PayTask; destroy sets it to null.
     */
    private Activity mActivity;

    /**
     * Only the latest caller's callback is kept, so a new payment replaces the target for a
     * still-pending onResp.
     */
    private OnWechatPayCallback onWechatPayCallback;
    private OnAliPayCallback onAliPayCallback;
    /**
     * Created on the first WeChat launch and reused afterwards, even if a later config carries
     * another app id.
     */
    public IWXAPI mWxApi;
    /**
     * Set from the WeChat config, or from the app_id in Alipay's parameter string.
     */
    public String mAppId;

    public MainlandPurchaseHelper(Activity context) {
        super();
        mActivity = context;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Error code 0 means success; cancel or any failure code gives false.
        Boolean paySuccess = baseResp.errCode == 0;

        // Only pay responses reach the callback, so the subscription web view path gets no result
        // here.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (onWechatPayCallback != null) {
                onWechatPayCallback.onWechatPay(paySuccess, null);
            }
        }
    }

    //**************************************************************************************************************************** wechat pay
    public void wechatPay(long babyId, String productId, long price, boolean autoPurchase, int source_type, String pre_entrustweb_id, OnWechatPayCallback callback) {
        onWechatPayCallback = callback;

        // The value is pipe-joined, e.g. babyId 12, product "m1", price 1800, source 3 gives
        // "12|m1|1800|3|false".
        THStatisticsUtils.recordEventOnlyToOurServer("pay_via_wechat", "consumable", babyId + "|" + productId + "|" + price + "|" + source_type + "|" + autoPurchase);

        // Requests the WeChat app channel; the price is sent as a string.
        BabyServerFactory.getVIPPayConfig(babyId, productId, "weipay_app", price + "", autoPurchase, source_type)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {
                    @Override
                    public void onNext(PayConfig payConfig) {
                        // The server says it is already paid, so success is reported without
                        // opening WeChat.
                        if ("paid".equals(payConfig.status)) {
                            callback.onWechatPay(true, null);
                        } else {
                            launchWechatPay(payConfig);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a config failure the user only sees a toast; the callback is not
                        // called.
                        THToast.show(R.string.video_space_purchase_init_error);
                    }
                });
    }

    /**
     * The subscription path has no "paid" check and always launches WeChat with the returned
     * config.
     */
    public void wechatSubPay(long babyId, String productId, String offerId, String packageName, boolean auto_renew, OnWechatPayCallback callback) {
        onWechatPayCallback = callback;

        THStatisticsUtils.recordEventOnlyToOurServer("pay_via_wechat", "subscribe", babyId + "|" + productId + "|" + offerId + "|" + packageName + "|" + auto_renew);
        BabyServerFactory.getWechatSubscribeConfig(babyId, productId, offerId, packageName, auto_renew)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {
                    @Override
                    public void onNext(PayConfig payConfig) {
                        launchWechatPay(payConfig);
                    }

                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.video_space_purchase_init_error);
                    }
                });
    }

    public void launchWechatPay(PayConfig response) {
        // A null config returns quietly, leaving the stored callback uncalled.
        if (response == null) return;

        mAppId = response.getAppid();
        if (mWxApi == null)
            mWxApi = WXAPIFactory.createWXAPI(mActivity, response.getAppid());
        // Registering this handler routes WeChat's reply to onResp.
        WXPayEntryActivity.registerWXAPIEventHandler(this, mWxApi);

        // With no pre-entrust id this is a signed one-off payment; otherwise a WeChat business web
        // view opens with type 12 and that id.
        if (TextUtils.isEmpty(response.pre_entrustweb_id)) {
            PayReq req = new PayReq();
            req.appId = response.getAppid();
            req.partnerId = response.partnerid;
            req.prepayId = response.prepayid;
            req.nonceStr = response.noncestr;
            // The long timestamp becomes a string because the request field is a String.
            req.timeStamp = response.timestamp + "";
            req.packageValue = response.packageName;
            req.sign = response.sign;
            mWxApi.sendReq(req);

            THStatisticsUtils.recordEventOnlyToOurServer("pay_via_wechat", "consumable");
        } else {
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 12;
            HashMap<String, String> map = new HashMap<>();
            map.put("appId", response.getAppid());
            map.put("pre_entrustweb_id", response.pre_entrustweb_id);
            req.queryInfo = map;

            mWxApi.sendReq(req);

            THStatisticsUtils.recordEventOnlyToOurServer("pay_via_wechat", "subscription");
        }
    }

    //**************************************************************************************************************************** alipay
    public void aliPay(long babyId, String productId, long price, boolean autoPurchase, int source_type, String info, OnAliPayCallback callback) {
        onAliPayCallback = callback;

        THStatisticsUtils.recordEventOnlyToOurServer("pay_via_ali", "consumable", babyId + "|" + productId + "|" + price + "|" + source_type + "|" + autoPurchase);
        BabyServerFactory.getVIPPayConfig(babyId, productId, "alipay_secure", price + "", autoPurchase, source_type)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<PayConfig>() {
                    @Override
                    public void onNext(PayConfig payConfig) {
                        if ("paid".equals(payConfig.status)) {
                            onAliPayCallback.onAliPay(true, null);
                        } else {
                            // The "?" prefix makes Uri parse the string as a query, so
                            // "app_id=7&x=1" yields "7" for app_id.
                            Uri uri = Uri.parse("?" + payConfig.alipay_secure_params);
                            mAppId = uri.getQueryParameter("app_id");

                            //支付宝支付是同步
                            Single.just(payConfig)
                                    .map(new Func1<PayConfig, String>() {
                                        @Override
                                        public String call(PayConfig response) {
                                            //调用支付宝支付
                                            PayTask alipay = new PayTask(mActivity);
                                            return alipay.pay(response.alipay_secure_params, true);
                                        }
                                    })
                                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<String>() {
                                        @Override
                                        public void onNext(String result) {
                                            if (onAliPayCallback != null)
                                                onAliPayCallback.onAliPay(result != null && result.contains("{9000}"), null);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        THToast.show(R.string.video_space_purchase_init_error);
                    }
                });
    }

    public void destroy() {
        // Only the activity is released; callbacks and the WeChat API stay as they are.
        mActivity = null;
    }
}
