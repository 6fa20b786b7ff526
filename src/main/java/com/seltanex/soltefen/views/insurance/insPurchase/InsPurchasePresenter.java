/*
 * Runs an insurance payment for the chosen variant through either Alipay or WeChat Pay and reports
 * success to the view. clickPay picks the route. Each route shows a wait dialog, asks the shop
 * service for a payment configuration keyed by the variant id and the insurance model id, and
 * passes it to the payment SDK. The Alipay result string comes back through the Rx chain to
 * onAliPay. The WeChat result comes back later through onResp, after the presenter registers
 * itself with WXPayEntryActivity. Both success callbacks show a toast and call purchaseSuccess.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import com.alipay.sdk.app.PayTask;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnAliPayCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnWechatPayCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class InsPurchasePresenter implements InsPurchaseContract.Presenter, IWXAPIEventHandler, OnAliPayCallback, OnWechatPayCallback {
    @Override
    public void clickPay(int selectedPlatform) {
        // Any value other than the two platform constants falls through the switch. In that case
        // no dialog is shown and no request is started.
        switch (selectedPlatform) {
            case InsurancePurchaseActivity.PAY_PLATFORM_ALIPAY:
                aliPay(variantModel.id);
                break;
            case InsurancePurchaseActivity.PAY_PLATFORM_WECHAT:
                wechatPay(variantModel.id);
                break;
        }
    }

    public InsPurchaseContract.View mView;
    public InsuranceModel model;
    public InsuranceVariantModel variantModel;

    @Inject
    public InsPurchasePresenter(InsPurchaseContract.View mView, InsuranceModel model, InsuranceVariantModel variantModel) {
        this.mView = mView;
        this.model = model;
        this.variantModel = variantModel;
    }

   @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An errCode of 0 counts as success. Any other code reaches onWechatPay as false, which
        // does nothing.
        Boolean rst = baseResp.errCode == 0;
        // Only pay responses are handled; every other response type is ignored.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            onWechatPay(rst, null);
        }
    }

    /**
     * Created once from the first WeChat config's appid and reused for every later payment made by
     * this presenter.
     */
    public IWXAPI mWxApi;
    public void wechatPay(long priceId){
        // A null view stops the payment before the dialog or the request.
        if(!checkActivityStateValid())
            return;

        mView.showWaitDialog();
        // The wait dialog is dismissed in onCompleted or onError. A config error also shows a
        // toast.
        ServerServiceFactory.getShopService().getWeiPayInsConfig(priceId, model.id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                        mView.hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideWaitDialog();
                        THToast.show(R.string.video_space_purchase_init_error);
                    }

                    @Override
                    public void onNext(Map<String, String> data) {
                        // Repeats the view check when the response arrives, before the view's
                        // context is used.
                        if(!checkActivityStateValid())
                            return;

                        if(mWxApi == null){
                            mWxApi = WXAPIFactory.createWXAPI(mView.getContext(), data.get("appid"));
                        }

                        // Registration happens before sendReq so that this handler is in place
                        // when WXPayEntryActivity delivers the pay response to onResp.
                        WXPayEntryActivity.registerWXAPIEventHandler(InsPurchasePresenter.this, mWxApi);

                        // Each PayReq field is copied from the server map by its lowercase key. A
                        // missing key leaves that field null.
                        PayReq payReq = new PayReq();
                        payReq.appId = data.get("appid");
                        payReq.partnerId = data.get("partnerid");
                        payReq.prepayId = data.get("prepayid");
                        payReq.nonceStr = data.get("noncestr");
                        payReq.timeStamp = data.get("timestamp");
                        payReq.packageValue = data.get("package");
                        payReq.sign = data.get("sign");
                        mWxApi.sendReq(payReq);
                    }
                });
    }

    public void aliPay(long priceId) {
        if(!checkActivityStateValid())
            return;

        mView.showWaitDialog();
        // The config is mapped to the Alipay SDK's result string, so onNext receives the payment
        // outcome rather than the config.
        ServerServiceFactory.getShopService()
                .getAliPayInsConfig(priceId, model.id)
                .map(new Func1<PayConfig, String>() {
                    @Override
                    public String call(PayConfig orderInfo) {
                        // Returning null here turns into a failed payment in onNext, not into an
                        // Rx error.
                        if (!checkActivityStateValid())
                            return null;
                        PayTask alipay = new PayTask(mView.getActivity());
                        // PayTask.pay is given the current activity and the alipay_secure_params
                        // string from the server, and its returned result string is passed
                        // downstream.
                        return alipay.pay(orderInfo.alipay_secure_params, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        mView.hideWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideWaitDialog();
                    }

                    @Override
                    public void onNext(String result) {
                        // A payment counts as successful only when the result is non-null and
                        // contains {9000}. For example, a null from the map step gives
                        // onAliPay(false), which shows nothing.
                        onAliPay(result != null && result.contains("{9000}"), null);
                    }
                });
    }

    /**
     * The only validity test is whether the view reference is non-null.
     */
    protected boolean checkActivityStateValid(){
        return mView != null;
    }

    @Override
    public void onAliPay(boolean isSuccess, Exception exception) {
        // A failure is silent here, and the exception argument is not read.
        if(isSuccess){
            THToast.show(R.string.label_ins_purchase_success);
            mView.purchaseSuccess();
        }
    }

    @Override
    public void onWechatPay(boolean isSuccess, Exception exception) {
        if(isSuccess) {
            THToast.show(R.string.label_ins_purchase_success);
            mView.purchaseSuccess();
        }
    }
}
