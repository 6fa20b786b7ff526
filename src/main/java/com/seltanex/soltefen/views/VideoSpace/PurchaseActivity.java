package com.seltanex.soltefen.views.VideoSpace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.helper.PurchaseHelper;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.widgets.PayPlatformLayout;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import app.network.ServerConfig;
import butterknife.BindView;
import org.greenrobot.eventbus.EventBus;

/**
 * VIP checkout of mainland accounts: shows the plans of the VIP state (up to three), lets the user
 * pick a plan and pay with WeChat Pay or Alipay. Only a payment the pay SDK reports as successful
 * counts: then a PurchaseEvent makes the VIP pages reload the state from the server, and the page
 * closes with RESULT_OK. Overseas accounts buy through Google Play on the VIP page instead.
 */
public class PurchaseActivity extends ActivityBase {

    /** What launchActivity hands over. */
    public static class LaunchData {
        /** The server plans of the VIP state; null when the state has none. */
        final List<VideoPriceModel> plans;
        final boolean canWeChatOnly;
        final long babyId;
        final boolean isVip;
        final String from;

        LaunchData(List<VideoPriceModel> plans, boolean canWeChatOnly, long babyId, boolean isVip, String from) {
            this.plans = plans;
            this.canWeChatOnly = canWeChatOnly;
            this.babyId = babyId;
            this.isVip = isVip;
            this.from = from;
        }
    }

    private static final int PAY_WECHAT = 0;
    private static final int PAY_ALIPAY = 1;

    @BindView(R.id.purchase_activity_titleTV) TextView titleTv;
    @BindView(R.id.count_layout) LinearLayout countLayout;
    @BindView(R.id.pay_btn_layout) LinearLayout payBtnLayout;
    @BindView(R.id.discount_layout) RelativeLayout discountLayout;
    @BindView(R.id.btnBuyNow) TextView btnBuyNow;
    @BindView(R.id.aliPay) PayPlatformLayout aliPay;
    @BindView(R.id.wechatPay) PayPlatformLayout wechatPay;
    @BindView(R.id.paypalPay) PayPlatformLayout paypalPay;
    @BindView(R.id.googlePay) PayPlatformLayout googlePay;
    @BindView(R.id.purchase_activity_totalPriceTipsTV) TextView tvTotalPriceTips;
    @BindView(R.id.purchase_activity_totalPriceTV) TextView tvTotalPrice;
    @BindView(R.id.purchase_activity_tipsTV) TextView mTipsTV;
    @BindView(R.id.red_envelope_balance) TextView mRedEnvelopeBalance;
    @BindView(R.id.btn_switch) CompoundButton mBtnSwitch;
    @BindView(R.id.purchase_default_pay_method_value) TextView purchaseDefaultPayMethodValue;
    @BindView(R.id.purchase_activity_subYearsCountBtn) TextView subYearsCountBtn;
    @BindView(R.id.purchase_activity_addYearsCountBtn) TextView addYearsCountBtn;
    @BindView(R.id.purchase_activity_yearsCountET) EditText yearsCountET;
    @BindView(R.id.wechat_sub_confirm_btn) TextView wechatSubConfirmBtn;
    @BindView(R.id.view_product_1) ProductView product1;
    @BindView(R.id.view_product_2) ProductView product2;
    @BindView(R.id.view_product_3) ProductView product3;
    @BindView(R.id.layout_product) LinearLayout productLayout;
    @BindView(R.id.purchase_root) LinearLayout mRoot;
    @BindView(R.id.count_divide) View countDivide;

    private LaunchData data;
    private Baby mBaby;
    private final List<VideoPriceModel> plans = new ArrayList<>();
    private VideoPriceModel selectedPlan;
    private int payMethod = PAY_WECHAT;
    private PurchaseHelper purchaseHelper;
    private boolean paying;

    public static void launchActivity(Activity activity, CyteTroStateBean state, boolean canWeChatOnly,
                                      long babyId, boolean isVip, String actionFrom) {
        if (activity == null || state == null) {
            return;
        }
        EventBus.getDefault().postSticky(new LaunchData(state.getServerPlans(), canWeChatOnly, babyId, isVip, actionFrom));
        activity.startActivity(new Intent(activity, PurchaseActivity.class));
    }

    /** The same page for the VIP-plus state (video_space bean): only its server plans are shown. */
    public static void launchActivity(Activity activity,
                                      com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean state,
                                      boolean canWeChatOnly, long babyId, boolean isVip, String actionFrom) {
        if (activity == null || state == null) {
            return;
        }
        EventBus.getDefault().postSticky(new LaunchData(state.getServerPlans(), canWeChatOnly, babyId, isVip, actionFrom));
        activity.startActivity(new Intent(activity, PurchaseActivity.class));
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removed at once so a later launch never shows stale plans.
        data = EventBus.getDefault().removeStickyEvent(LaunchData.class);
    }

    @Override
    public int onCreateBase() {
        return R.layout.video_space_purchase;
    }

    @Override
    public void initActivityBaseView() {
        // The years count, the red-envelope discount, the WeChat subscription confirm and the
        // overseas pay methods are not offered on this page.
        countLayout.setVisibility(View.GONE);
        countDivide.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        wechatSubConfirmBtn.setVisibility(View.GONE);
        paypalPay.setVisibility(View.GONE);
        googlePay.setVisibility(View.GONE);
    }

    @Override
    public void loadDataOnCreate() {
        if (data == null) {
            finish();
            return;
        }
        mBaby = BabyProvider.getInstance().getBabyById(data.babyId);
        if (mBaby == null) {
            finish();
            return;
        }
        titleTv.setText(data.isVip ? R.string.CyteTroTitle : R.string.btn_baby_setting_vip);
        // Vivo builds without subscriptions may also offer Alipay; otherwise only WeChat Pay.
        aliPay.setVisibility(data.canWeChatOnly ? View.GONE : View.VISIBLE);
        purchaseHelper = new PurchaseHelper(this, null, mBaby, null,
                (success, e) -> onPayResult(success, "wechat"),
                (success, e) -> onPayResult(success, "alipay"));

        List<VideoPriceModel> serverPlans = data.plans;
        if (serverPlans != null) {
            plans.addAll(serverPlans);
        }
        if (plans.isEmpty()) {
            THToast.show(R.string.prompt_network_error);
            finish();
            return;
        }
        selectedPlan = plans.get(0);
        for (VideoPriceModel p : plans) {
            if (p.recommend) {
                selectedPlan = p;
                break;
            }
        }
        refreshProducts();
        refreshPayMethod();
        THStatisticsUtils.recordEventOnlyToOurServer("vip_purchase_page", data.from);
    }

    private void refreshProducts() {
        ProductView[] views = {product1, product2, product3};
        for (int i = 0; i < views.length; i++) {
            if (i < plans.size()) {
                views[i].setVisibility(View.VISIBLE);
                views[i].setData(plans.get(i), plans.get(i) == selectedPlan);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
        tvTotalPrice.setText(selectedPlan.getDisplayPrice());
    }

    private void refreshPayMethod() {
        wechatPay.setSelected(payMethod == PAY_WECHAT);
        aliPay.setSelected(payMethod == PAY_ALIPAY);
        purchaseDefaultPayMethodValue.setText(payMethod == PAY_WECHAT ? R.string.wechat : R.string.alipay);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBuyNow) {
            buyNow();
        } else if (id == R.id.wechatPay) {
            payMethod = PAY_WECHAT;
            refreshPayMethod();
        } else if (id == R.id.aliPay) {
            if (data != null && !data.canWeChatOnly) {
                payMethod = PAY_ALIPAY;
                refreshPayMethod();
            }
        } else if (id == R.id.purchase_default_pay_method_btn) {
            // Switches between the two pay methods where Alipay is offered.
            if (data != null && !data.canWeChatOnly) {
                payMethod = payMethod == PAY_WECHAT ? PAY_ALIPAY : PAY_WECHAT;
                refreshPayMethod();
            }
        } else if (id == R.id.view_product_1 || id == R.id.view_product_2 || id == R.id.view_product_3) {
            VideoPriceModel p = ((ProductView) v).getProduct();
            if (p != null) {
                selectedPlan = p;
                refreshProducts();
            }
        } else if (id == R.id.vip_terms_btn) {
            UriIntentFactory.openUrl(this, ServerConfig.getWebUrl(false) + "/"
                    + StringFormatUtils.getStringById(2131955057) + "/vip_terms_of_service", "main_webview");
        } else if (id == R.id.purchase_activity_closeBtn || id == R.id.purchase_activity_root) {
            finish();
        }
    }

    /** The red-envelope switch; the discount is not offered here, so its layout stays hidden. */
    public void check(CompoundButton button, boolean isChecked) {
        discountLayout.setVisibility(View.GONE);
    }

    public void onCheckedChanged() {
        refreshProducts();
    }

    private void buyNow() {
        if (paying || selectedPlan == null || purchaseHelper == null) {
            return;
        }
        paying = true;
        String info = selectedPlan.getDisplayDesc();
        if (payMethod == PAY_ALIPAY) {
            purchaseHelper.aliPay(selectedPlan.soltefen_variant_id, false, 1, info);
        } else {
            purchaseHelper.wechatPay(selectedPlan.soltefen_variant_id, false, 1, info);
        }
    }

    private void onPayResult(boolean success, String platform) {
        paying = false;
        THStatisticsUtils.recordEventOnlyToOurServer("vip_purchase_result", platform + ":" + success);
        if (!success) {
            THToast.show(R.string.video_space_pay_fail);
            return;
        }
        // The VIP state itself comes from the server: the event makes the VIP pages reload it.
        EventBus.getDefault().post(new PurchaseEvent(data.babyId, data.from));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        if (purchaseHelper != null) {
            purchaseHelper.onDestroy();
            purchaseHelper = null;
        }
        super.onDestroy();
    }
}
