/*
 * Connects a PurchaseActivity to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field and attaches listeners that forward to the activity's onClick;
 * the switch instead forwards to check and onCheckedChanged. Click listeners are
 * DebouncingOnClickListener instances, so a tap that arrives right after another is dropped. The
 * clickable views are also kept in this object's own fields, because unbind clears the activity's
 * fields first and still needs those views to detach each listener. unbind may run only once per
 * binding.
 */
package com.seltanex.soltefen.views.VideoSpace;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.widgets.PayPlatformLayout;

public class PurchaseActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
     */
    private PurchaseActivity target;

    /**
     * Each of these keeps a view whose listener must be removed on unbind, including views that
     * have no field in the activity.
     */
    private View btnBuyNowView;
    private View aliPayView;
    private View wechatPayView;
    private View paypalPayView;
    private View googlePayView;
    private View btnSwitchView;
    private View subYearsCountBtnView;
    private View addYearsCountBtnView;
    private View wechatSubConfirmBtnView;
    private View product1View;
    private View product2View;
    private View product3View;
    private View purchaseActivityRootView;
    private View purchaseDefaultPayMethodBtnView;
    private View purchaseActivityCloseBtnView;
    private View vipTermsBtnView;
    private View btnRedEnvelopeDetailView;

    public PurchaseActivity_ViewBinding(PurchaseActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set;
        // otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the layout or the view has another type. A layout change that drops an
        // id therefore fails here at once instead of leaving a null field.
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.purchase_activity_titleTV, "field 'titleTv'", TextView.class);
        target.countLayout = Utils.findRequiredViewAsType(view, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
        target.payBtnLayout = Utils.findRequiredViewAsType(view, R.id.pay_btn_layout, "field 'payBtnLayout'", LinearLayout.class);
        target.discountLayout = Utils.findRequiredViewAsType(view, R.id.discount_layout, "field 'discountLayout'", RelativeLayout.class);
        // For views that need both a field and a listener, the view is found once, cast for the
        // field, then kept in btnBuyNowView for unbind.
        View view1 = Utils.findRequiredView(view, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onClick'");
        target.btnBuyNow = Utils.castView(view1, R.id.btnBuyNow, "field 'btnBuyNow'", TextView.class);
        btnBuyNowView = view1;
        // The debouncing base class calls doClick only for a tap it accepts, which keeps a quick
        // double tap from running the purchase handler twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so one onClick method can serve every button bound
                // here.
                target.onClick(p0);
            }
        });
        // The four payment options are PayPlatformLayout views and share the same onClick handler
        // as the buy button.
        View view2 = Utils.findRequiredView(view, R.id.aliPay, "field 'aliPay' and method 'onClick'");
        target.aliPay = Utils.castView(view2, R.id.aliPay, "field 'aliPay'", PayPlatformLayout.class);
        aliPayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.wechatPay, "field 'wechatPay' and method 'onClick'");
        target.wechatPay = Utils.castView(view3, R.id.wechatPay, "field 'wechatPay'", PayPlatformLayout.class);
        wechatPayView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.paypalPay, "field 'paypalPay' and method 'onClick'");
        target.paypalPay = Utils.castView(view4, R.id.paypalPay, "field 'paypalPay'", PayPlatformLayout.class);
        paypalPayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.googlePay, "field 'googlePay' and method 'onClick'");
        target.googlePay = Utils.castView(view5, R.id.googlePay, "field 'googlePay'", PayPlatformLayout.class);
        googlePayView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener is attached to these views, so unbind only nulls their fields.
        target.tvTotalPriceTips = Utils.findRequiredViewAsType(view, R.id.purchase_activity_totalPriceTipsTV, "field 'tvTotalPriceTips'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(view, R.id.purchase_activity_totalPriceTV, "field 'tvTotalPrice'", TextView.class);
        target.mTipsTV = Utils.findRequiredViewAsType(view, R.id.purchase_activity_tipsTV, "field 'mTipsTV'", TextView.class);
        target.mRedEnvelopeBalance = Utils.findRequiredViewAsType(view, R.id.red_envelope_balance, "field 'mRedEnvelopeBalance'", TextView.class);
        // The switch gets an OnCheckedChangeListener rather than a click listener. It also fires
        // when code changes the checked state, and it is not debounced.
        View view6 = Utils.findRequiredView(view, R.id.btn_switch, "field 'mBtnSwitch', method 'check', and method 'onCheckedChanged'");
        target.mBtnSwitch = Utils.castView(view6, R.id.btn_switch, "field 'mBtnSwitch'", CompoundButton.class);
        btnSwitchView = view6;
        ((CompoundButton) view6).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // check receives the button and the new state before the argument-less
                // onCheckedChanged runs; both run on every change.
                target.check(p0, p1);
                target.onCheckedChanged();
            }
        });
        // purchaseDefaultPayMethodValue is only looked up; its tap target is the separate
        // purchase_default_pay_method_btn, bound near the end.
        target.purchaseDefaultPayMethodValue = Utils.findRequiredViewAsType(view, R.id.purchase_default_pay_method_value, "field 'purchaseDefaultPayMethodValue'", TextView.class);
        // The minus and plus buttons beside the years field go through onClick like the other
        // buttons; the years field itself gets no listener here.
        View view7 = Utils.findRequiredView(view, R.id.purchase_activity_subYearsCountBtn, "field 'subYearsCountBtn' and method 'onClick'");
        target.subYearsCountBtn = Utils.castView(view7, R.id.purchase_activity_subYearsCountBtn, "field 'subYearsCountBtn'", TextView.class);
        subYearsCountBtnView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.purchase_activity_addYearsCountBtn, "field 'addYearsCountBtn' and method 'onClick'");
        target.addYearsCountBtn = Utils.castView(view8, R.id.purchase_activity_addYearsCountBtn, "field 'addYearsCountBtn'", TextView.class);
        addYearsCountBtnView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.yearsCountET = Utils.findRequiredViewAsType(view, R.id.purchase_activity_yearsCountET, "field 'yearsCountET'", EditText.class);
        // mRoot is looked up by purchase_root, which is separate from purchase_activity_root;
        // purchase_activity_root gets a click listener below.
        target.mRoot = Utils.findRequiredViewAsType(view, R.id.purchase_root, "field 'mRoot'", LinearLayout.class);
        View view9 = Utils.findRequiredView(view, R.id.wechat_sub_confirm_btn, "field 'wechatSubConfirmBtn' and method 'onClick'");
        target.wechatSubConfirmBtn = Utils.castView(view9, R.id.wechat_sub_confirm_btn, "field 'wechatSubConfirmBtn'", TextView.class);
        wechatSubConfirmBtnView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.productLayout = Utils.findRequiredViewAsType(view, R.id.layout_product, "field 'productLayout'", LinearLayout.class);
        // The three product cards are ProductView instances; clicking one calls onClick with that
        // card as the argument.
        View view10 = Utils.findRequiredView(view, R.id.view_product_1, "field 'product1' and method 'onClick'");
        target.product1 = Utils.castView(view10, R.id.view_product_1, "field 'product1'", ProductView.class);
        product1View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.view_product_2, "field 'product2' and method 'onClick'");
        target.product2 = Utils.castView(view11, R.id.view_product_2, "field 'product2'", ProductView.class);
        product2View = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view12 = Utils.findRequiredView(view, R.id.view_product_3, "field 'product3' and method 'onClick'");
        target.product3 = Utils.castView(view12, R.id.view_product_3, "field 'product3'", ProductView.class);
        product3View = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // countDivide is stored as a plain View, so no type check is done.
        target.countDivide = Utils.findRequiredView(view, R.id.count_divide, "field 'countDivide'");
        // The views from here on have a click listener but no activity field. Only this binding
        // keeps them, so their listeners can still be removed in unbind.
        View view13 = Utils.findRequiredView(view, R.id.purchase_activity_root, "method 'onClick'");
        purchaseActivityRootView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view14 = Utils.findRequiredView(view, R.id.purchase_default_pay_method_btn, "method 'onClick'");
        purchaseDefaultPayMethodBtnView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view15 = Utils.findRequiredView(view, R.id.purchase_activity_closeBtn, "method 'onClick'");
        purchaseActivityCloseBtnView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view16 = Utils.findRequiredView(view, R.id.vip_terms_btn, "method 'onClick'");
        vipTermsBtnView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view17 = Utils.findRequiredView(view, R.id.btn_red_envelope_detail, "method 'onClick'");
        btnRedEnvelopeDetailView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before the check, so the clearing below works on the
        // original activity after this.target is nulled.
        PurchaseActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference releases the activity held by this object and marks the binding
        // as spent.
        this.target = null;

        // Every field set in the constructor is nulled here, so this list must grow with the
        // constructor whenever a new view is bound.
        target.titleTv = null;
        target.countLayout = null;
        target.payBtnLayout = null;
        target.discountLayout = null;
        target.btnBuyNow = null;
        target.aliPay = null;
        target.wechatPay = null;
        target.paypalPay = null;
        target.googlePay = null;
        target.tvTotalPriceTips = null;
        target.tvTotalPrice = null;
        target.mTipsTV = null;
        target.mRedEnvelopeBalance = null;
        target.mBtnSwitch = null;
        target.purchaseDefaultPayMethodValue = null;
        target.subYearsCountBtn = null;
        target.addYearsCountBtn = null;
        target.yearsCountET = null;
        target.mRoot = null;
        target.wechatSubConfirmBtn = null;
        target.productLayout = null;
        target.product1 = null;
        target.product2 = null;
        target.product3 = null;
        target.countDivide = null;

        // Removing each listener breaks the link from the view back to the activity, which the
        // anonymous listener captured.
        btnBuyNowView.setOnClickListener(null);
        btnBuyNowView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        wechatPayView.setOnClickListener(null);
        wechatPayView = null;
        paypalPayView.setOnClickListener(null);
        paypalPayView = null;
        googlePayView.setOnClickListener(null);
        googlePayView = null;
        ((CompoundButton) btnSwitchView).setOnCheckedChangeListener(null);
        btnSwitchView = null;
        subYearsCountBtnView.setOnClickListener(null);
        subYearsCountBtnView = null;
        addYearsCountBtnView.setOnClickListener(null);
        addYearsCountBtnView = null;
        wechatSubConfirmBtnView.setOnClickListener(null);
        wechatSubConfirmBtnView = null;
        product1View.setOnClickListener(null);
        product1View = null;
        product2View.setOnClickListener(null);
        product2View = null;
        product3View.setOnClickListener(null);
        product3View = null;
        purchaseActivityRootView.setOnClickListener(null);
        purchaseActivityRootView = null;
        purchaseDefaultPayMethodBtnView.setOnClickListener(null);
        purchaseDefaultPayMethodBtnView = null;
        purchaseActivityCloseBtnView.setOnClickListener(null);
        purchaseActivityCloseBtnView = null;
        vipTermsBtnView.setOnClickListener(null);
        vipTermsBtnView = null;
        btnRedEnvelopeDetailView.setOnClickListener(null);
        btnRedEnvelopeDetailView = null;
    }
}
