/*
 * Shows the insurance purchase screen, lets the user pick Alipay or WeChat Pay, and hands the
 * purchase to the presenter. The insurance model and variant arrive as sticky EventBus events,
 * which are read and removed before the screen loads. If either is missing, the activity finishes.
 * Otherwise it shows the formatted total, highlights the selected platform and builds the
 * component, which injects mPresenter. When the purchase succeeds, purchaseSuccess opens
 * InputInsSuccessActivity and closes this screen with RESULT_OK.
 */
package com.seltanex.soltefen.views.insurance.insPurchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.insurance.InsuranceModel;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.views.VideoSpace.widgets.PayPlatformLayout;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.insurance.inputInsSuccess.InputInsSuccessActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class InsurancePurchaseActivity extends ActivityBase implements InsPurchaseContract.View {
    public InsuranceModel model;
    public InsuranceVariantModel variantModel;
    @BindView(R.id.tvTotalOrder)
    TextView tvTotalOrder;
    @BindView(R.id.aliPay)
    PayPlatformLayout aliPay;
    @BindView(R.id.wechatPay)
    PayPlatformLayout wechatPay;

    /**
     * Starts as Alipay. Only the two PAY_PLATFORM constants are assigned, and the presenter maps
     * each one to a payment route.
     */
    private int selectedPlatform = PAY_PLATFORM_ALIPAY;
    public static final int PAY_PLATFORM_ALIPAY = 0x0;
    public static final int PAY_PLATFORM_WECHAT = 0x1;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Each sticky event is removed right after it is read, so the order is consumed once and a
        // second read would return null.
        model = EventBus.getDefault().getStickyEvent(InsuranceModel.class);
        EventBus.getDefault().removeStickyEvent(InsuranceModel.class);
        variantModel = EventBus.getDefault().getStickyEvent(InsuranceVariantModel.class);
        EventBus.getDefault().removeStickyEvent(InsuranceVariantModel.class);
    }

    @Override
    public int onCreateBase() {
        return R.layout.insurance_purchase;
    }

    @Override
    protected void loadDataOnCreate() {
        // Both models are needed for the total and for the presenter. Without them the screen
        // closes before any view is touched.
        if(variantModel == null || model == null){
            finish();
            return;
        }

        // Fills the label_ins_purchase_total_order string with the variant's price, formatted by
        // StringHelper for the variant's currency.
        tvTotalOrder.setText(Global.getString(R.string.label_ins_purchase_total_order, StringHelper.formatCurrency(variantModel.currency, variantModel.price)));

        refreshPlatform();

        if(variantModel == null || model == null){
            return;
        }

        // mPresenter is assigned here. Until this call it stays null, and onClick and onPayClick
        // return early.
        DaggerInsPurchaseComponent.builder()
                .appComponent(SolteFenApplication.getInstance().getAppComponent())
                .insPurchaseModule(new InsPurchaseModule(this, model, variantModel))
                .build()
                .inject(this);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.video_space_purchase_title);
    }

    @OnClick({R.id.btnBuyNow ,R.id.wechatPay, R.id.aliPay})
    public void onClick(View v) {
        // A null presenter means injection did not run, for example because the models were
        // missing.
        if (mPresenter == null) return;
        switch (v.getId()) {
            case R.id.wechatPay:
            case R.id.aliPay:
                setPlatform(v.getId());
                break;
            case R.id.btnBuyNow:
                onPayClick();
                break;
        }
    }

    /**
     * An id that matches neither case leaves the selection unchanged, but the highlights are still
     * refreshed.
     */
    private void setPlatform(int id) {
        switch (id){
            case R.id.wechatPay:
                selectedPlatform = PAY_PLATFORM_WECHAT;
                break;
            case R.id.aliPay:
                selectedPlatform = PAY_PLATFORM_ALIPAY;
                break;
        }
        refreshPlatform();
    }

    @Override
    public void showWaitDialog() {
        showWaitingUncancelDialog();
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    public void refreshPlatform(){

        aliPay.setVisibility(View.VISIBLE);
        wechatPay.setVisibility(View.VISIBLE);

        // Any value other than WeChat is reset to Alipay, so exactly one of the two layouts ends
        // up selected.
        if(selectedPlatform != PAY_PLATFORM_WECHAT)
            selectedPlatform = PAY_PLATFORM_ALIPAY;

        aliPay.setSelected(selectedPlatform == PAY_PLATFORM_ALIPAY);
        wechatPay.setSelected(selectedPlatform == PAY_PLATFORM_WECHAT);
    }

    private void onPayClick() {
        if (mPresenter == null) return;

        // Reports the VIP_PAY_CLICK event through UmengCommitHelper before the payment starts.
        UmengCommitHelper.onEvent(this, "VIP_PAY_CLICK");

        mPresenter.clickPay(selectedPlatform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 322 is handled: this screen closes with RESULT_OK. Results for any
        // other request code are ignored.
        if (322 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Inject
    InsPurchasePresenter mPresenter;
    /** BaseMVP*/

    @Override
    public void setPresenter(InsPurchaseContract.Presenter presenter) {
    }

    /**
     * Both getContext and getActivity return this activity. The presenter uses the context to
     * create the WeChat API and the activity for the Alipay PayTask.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Passes the insurance model to the success screen, then finishes with RESULT_OK so the caller
     * receives a completed result.
     */
    @Override
    public void purchaseSuccess() {
        InputInsSuccessActivity.startInputInsSuccessActivity(this, model);
        setResult(RESULT_OK);
        finish();
    }
}
