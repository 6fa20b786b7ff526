/*
 * Starts Alipay and WeChat payments for order configs fetched from the server and reports the
 * outcome to the caller's callback. Each entry point stores its callback and logs a pipe-joined
 * tracking string. It then asks BabyServerFactory for a PayConfig on a background scheduler and
 * handles that config on the main thread. A config whose status is "paid" counts as success at
 * once. Otherwise Alipay runs PayTask off the main thread and checks its result string, while
 * WeChat requests go through launchWechatPay and their results arrive later in onResp. The
 * callbacks, activity, WeChat API object and last app id are shared fields, so starting a new
 * payment replaces the callback of one still pending.
 */
package app.billing;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.video_space.models.PayConfig;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import com.seltanex.soltefen.views.VideoSpace.widgets.OnAliPayCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnWechatPayCallback;

import java.util.HashMap;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import analytics.EventTracker;
import schedulers.ThreadPools;

public class PaymentHandler
    implements IWXAPIEventHandler
{
    /**
     * Set by payWithAlipay and read when the Alipay result arrives.
     */
    public OnAliPayCallback alipayCallback;
    /**
     * Set by payWithWechat and subscribeWithWechat; onResp reports to whichever was set last.
     */
    public OnWechatPayCallback wechatCallback;
    /**
     * Used to build PayTask and the WeChat API object; detachActivity sets it to null.
     */
    public Activity activity;
    /**
     * Created on the first launchWechatPay call and reused after that.
     */
    public IWXAPI wxApi;
    /**
     * App id of the most recent payment, taken from the Alipay params or the WeChat config.
     */
    public String appId;

    public PaymentHandler(Activity activity) {
        this.activity = activity;
    }

    public void payWithAlipay(
        long babyId,
        String market,
        long theValueId,
        boolean isMemberType,
        int removeBranding,
        String copySBH,
        OnAliPayCallback callback)
    {
        alipayCallback = callback;
        // The tracking string orders the fields as
        // babyId|market|theValueId|removeBranding|isMemberType, which differs from the parameter
        // order; for example 7, "cn", 3, true, 0 gives "7|cn|3|0|true".
        EventTracker
            .trackFailureReasons(
                "pay_via_ali",
                "consumable",
                babyId + "|" +
                    market +
                    "|" +
                    theValueId + "|" +
                    removeBranding + "|" +
                    isMemberType);
        // The request runs on the other scheduler and its result is handled on the main thread,
        // where the toast and callbacks run; "alipay_secure" is the one argument that differs from
        // the WeChat request, which passes "weipay_app".
        BabyServerFactory
            .observeBabySession(
                babyId,
                market,
                "alipay_secure",
                theValueId + "",
                isMemberType,
                removeBranding)
            .subscribeOn(
                ThreadPools
                    .otherScheduler())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(
                new SimpleSubscriber()
                {
                    @Override
                    public void onError(
                        Throwable e)
                    {
                        // When the config request fails, only a toast is shown and the callback is
                        // not invoked.
                        ToastUtils
                            .showToastRes(
                                R.string
                                    .video_space_pay_fail);
                    }

                    @Override
                    public void onNext(
                        Object o)
                    {
                        handleConfig(
                            (PayConfig) o);
                    }

                    void handleConfig(
                        PayConfig config)
                    {
                        // Putting the literal first keeps a null status from throwing and sends it
                        // to the payment branch.
                        if ("paid".equals(
                            config
                                .status))
                        {
                            alipayCallback.onAliPay(
                                true,
                                null);
                        } else {
                            // Prefixing "?" makes the raw parameter string parse as a query, so
                            // getQueryParameter can read app_id; for "app_id=A&x=B" it yields "A".
                            Uri uri =
                                Uri.parse(
                                    "?" +
                                        config
                                            .alipay_secure_params);
                            appId =
                                uri.getQueryParameter(
                                    "app_id");
                            // The pay call is mapped on the other scheduler, which keeps it off
                            // the main thread; only its result string returns to the main thread.
                            Single
                                .just(config)
                                .map(
                                    new Func1() {
                                        @Override
                                        public Object call(
                                            Object o)
                                        {
                                            return pay(
                                                (PayConfig) o);
                                        }

                                        String pay(
                                            PayConfig config)
                                        {
                                            PayTask task =
                                                new PayTask(
                                                    activity);
                                            return task.pay(
                                                config
                                                    .alipay_secure_params,
                                                true);
                                        }
                                    })
                                .subscribeOn(
                                    ThreadPools
                                        .otherScheduler())
                                .observeOn(
                                    AndroidSchedulers
                                        .mainThread())
                                .subscribe(
                                    new SimpleSubscriber() {
                                        @Override
                                        public void onNext(
                                            Object o)
                                        {
                                            handleResult(
                                                (String) o);
                                        }

                                        void handleResult(
                                            String result)
                                        {
                                            // Success means the result string contains "{9000}"; a
                                            // null result or any other content is reported as
                                            // failure, with no error object.
                                            if (alipayCallback != null) {
                                                alipayCallback
                                                    .onAliPay(
                                                        result != null &&
                                                            result.contains(
                                                                "{9000}"),
                                                        null);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    public void detachActivity() {
        activity = null;
    }

    /**
     * A null config is ignored without any callback. An empty or null pre_entrustweb_id sends a
     * one-time PayReq built from the config's fields. Otherwise an open-business webview request
     * carrying the app id and pre_entrustweb_id is sent. Each branch logs its own tracking event.
     * Sending gives no result here; the result comes through onResp.
     */
    public void launchWechatPay(
        PayConfig config)
    {
        if (config == null) return;

        appId = config.getAppid();
        // Only the first config's app id is used to create the API object, and later calls reuse
        // it even if their app id differs.
        if (wxApi == null) {
            wxApi =
                WXAPIFactory
                    .createWXAPI(
                        activity,
                        config
                            .getAppid());
        }
        WXPayEntryActivity
            .a(
                this,
                wxApi);
        if (
            TextUtils
                .isEmpty(
                    config
                        .pre_entrustweb_id))
        {
            // 一次性支付
            PayReq req = new PayReq();
            req.appId =
                config
                    .getAppid();
            req.partnerId =
                config.partnerid;
            req.prepayId =
                config.prepayid;
            req.nonceStr =
                config.noncestr;
            // The numeric timestamp is turned into a string for the request field.
            req.timeStamp =
                config.timestamp +
                    "";
            req.packageValue =
                config
                    .packageName;
            req.sign =
                config.sign;
            wxApi.sendReq(
                req);
            EventTracker
                .trackFailureEvent(
                    "pay_via_wechat",
                    "consumable");
        } else {
            WXOpenBusinessWebview.Req req =
                new WXOpenBusinessWebview.Req();
            req.businessType =
                12;
            HashMap<String, String> map =
                new HashMap<>();
            map
                .put(
                    "appId",
                    config.getAppid());
            map
                .put(
                    "pre_entrustweb_id",
                    config
                        .pre_entrustweb_id);
            req.queryInfo =
                map;
            wxApi.sendReq(
                req);
            EventTracker
                .trackFailureEvent(
                    "pay_via_wechat",
                    "subscription");
        }
    }

    /**
     * Mirrors payWithAlipay, with the same tracking string layout and "weipay_app" in the server
     * request; a config that is not yet paid goes to launchWechatPay instead of PayTask.
     */
    public void payWithWechat(
        long babyId,
        String market,
        long theValueId,
        boolean isMemberType,
        int removeBranding,
        String copySBH,
        OnWechatPayCallback callback)
    {
        this.wechatCallback =
            callback;
        EventTracker
            .trackFailureReasons(
                "pay_via_wechat",
                "consumable",
                babyId + "|" +
                    market +
                    "|" +
                    theValueId + "|" +
                    removeBranding + "|" +
                    isMemberType);
        BabyServerFactory
            .observeBabySession(
                babyId,
                market,
                "weipay_app",
                theValueId + "",
                isMemberType,
                removeBranding)
            .subscribeOn(
                ThreadPools
                    .otherScheduler())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(
                new SimpleSubscriber()
                {
                    @Override
                    public void onError(
                        Throwable e)
                    {
                        ToastUtils
                            .showToastRes(
                                R.string
                                    .video_space_pay_fail);
                    }

                    @Override
                    public void onNext(
                        Object o)
                    {
                        handleConfig(
                            (PayConfig) o);
                    }

                    void handleConfig(
                        PayConfig config)
                    {
                        if ("paid".equals(
                            config
                                .status))
                        {
                            // The paid case reports through the callback parameter captured here,
                            // not the wechatCallback field, so a later call that replaces the
                            // field does not redirect this result.
                            callback.onWechatPay(
                                true,
                                null);
                        } else {
                            launchWechatPay(
                                config);
                        }
                    }
                });
    }

    /**
     * Fetches a config through observeBabyConsume and always launches WeChat with it, without the
     * "paid" check that payWithWechat makes; the tracking string joins the five parameters in
     * their declared order.
     */
    public void subscribeWithWechat(
        long localCenterId,
        String itemId,
        String mainValue,
        String lateralValue,
        boolean copySBH,
        OnWechatPayCallback callback)
    {
        this.wechatCallback =
            callback;
        EventTracker
            .trackFailureReasons(
                "pay_via_wechat",
                "subscribe",
                localCenterId +
                    "|" +
                    itemId +
                    "|" +
                    mainValue +
                    "|" +
                    lateralValue +
                    "|" +
                    copySBH);
        BabyServerFactory
            .observeBabyConsume(
                localCenterId,
                itemId,
                mainValue,
                lateralValue,
                copySBH)
            .subscribeOn(
                ThreadPools
                    .otherScheduler())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(
                new SimpleSubscriber()
                {
                    @Override
                    public void onError(
                        Throwable e)
                    {
                        ToastUtils
                            .showToastRes(
                                R.string
                                    .video_space_pay_fail);
                    }

                    @Override
                    public void onNext(
                        Object o)
                    {
                        handleConfig(
                            (PayConfig) o);
                    }

                    void handleConfig(
                        PayConfig config)
                    {
                        launchWechatPay(
                            config);
                    }
                });
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // An errCode of 0 is the only value treated as success.
        boolean isSuccess = baseResp.errCode == 0;
        // Only responses whose type is 5 reach the callback. The exception built from errStr is
        // passed even on success, so listeners should read the flag first.
        if (baseResp.getType() == 5) {
            if (wechatCallback != null) {
                wechatCallback
                    .onWechatPay(
                        isSuccess,
                        new Exception(
                            baseResp
                                    .errStr));
            }
        }
    }
}
