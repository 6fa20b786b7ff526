/*
 * Binds PurchaseActivity's view fields to the views in a source hierarchy and wires their events
 * back to the activity. The constructor looks up each view by id and stores it in the matching
 * target field. For views with handlers, it installs a listener that calls target.onClick, or, for
 * the use_red switch, target.check and then target.onCheckedChanged. Each view that gets a
 * listener is also kept in a field here so unbind can detach it. unbind clears every target field
 * and listener and may run only once; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.video_space;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.video_space.widgets.PayPlatformLayout;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null between construction and unbind, and unbind uses its null state to
   * reject a second call.
   */
  public PurchaseActivity target;

  /**
   * This field and the View fields after it hold the views that received listeners, so unbind can
   * remove those listeners even from views that have no field on the activity.
   */
  public View viewBtnBuyNow;

  public View viewAliPay;

  public View viewWechatPay;

  public View viewPaypalPay;

  public View viewGooglePay;

  public View viewBtnSwitch;

  public View viewSubYearsCountBtn;

  public View viewAddYearsCountBtn;

  public View viewProduct1;

  public View viewProduct2;

  public View viewProduct3;

  public View viewImgbtnSubtract;

  public View viewImgbtnAdd;

  public View viewImgbtnYearSubtract;

  public View viewImgbtnYearAdd;

  public View viewBg;

  /**
   * Each findRequired lookup throws if the id is missing from source, and castView or
   * findRequiredViewAsType throws if the view has another type. The quoted text names the field or
   * method in that error.
   */
  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.purchase_title_tv, "field 'titleTv'", TextView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.purchase_count_layout, "field 'countLayout'", LinearLayout.class);
    target.payBtnLayout = Utils.findRequiredViewAsType(source, R.id.boom_pay_layout, "field 'payBtnLayout'", LinearLayout.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discounts_layout, "field 'discountLayout'", RelativeLayout.class);
    // A view that needs a listener is fetched untyped first, because the same View is both cast
    // into the activity field and kept here for the listener.
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow' and method 'onClick'");
    target.btnBuyNow = Utils.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'", TextView.class);
    viewBtnBuyNow = view;
    // The debouncing listener drops a click that comes before the main thread has handled the
    // previous one from any debouncing listener, so a fast double tap reaches onClick once. Every
    // button shares target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each payment platform view is bound as a PayPlatformLayout and, like the buy button, sends
    // its clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.alipay, "field 'aliPay' and method 'onClick'");
    target.aliPay = Utils.castView(view, R.id.alipay, "field 'aliPay'", PayPlatformLayout.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onClick'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", PayPlatformLayout.class);
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.paypal_pay, "field 'paypalPay' and method 'onClick'");
    target.paypalPay = Utils.castView(view, R.id.paypal_pay, "field 'paypalPay'", PayPlatformLayout.class);
    viewPaypalPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_pay, "field 'googlePay' and method 'onClick'");
    target.googlePay = Utils.castView(view, R.id.google_pay, "field 'googlePay'", PayPlatformLayout.class);
    viewGooglePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvTotalPriceTips = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvTotalPriceTips'", TextView.class);
    // This lookup uses a literal numeric id instead of an R constant, so it only binds while that
    // number matches the id the layout gives this view.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, 2131365063, "field 'tvTotalPrice'", TextView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTV'", TextView.class);
    target.mRedEnvelopeBalance = Utils.findRequiredViewAsType(source, R.id.red_envelope_balance, "field 'mRedEnvelopeBalance'", TextView.class);
    // The switch's single listener calls check with the button and its new state first, then
    // onCheckedChanged with no arguments. Both run on every state change, including changes made
    // through setChecked. The view is cast to CompoundButton because the checked-change listener
    // is set through that class.
    view = Utils.findRequiredView(source, R.id.use_red, "field 'mBtnSwitch', method 'check', and method 'onCheckedChanged'");
    target.mBtnSwitch = Utils.castView(view, R.id.use_red, "field 'mBtnSwitch'", CompoundButton.class);
    viewBtnSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean p1) {
        target.check(view, p1);
        target.onCheckedChanged();
      }
    });
    target.purchaseDefaultPayMethodValue = Utils.findRequiredViewAsType(source, R.id.defaultPayMethodGroup, "field 'purchaseDefaultPayMethodValue'", TextView.class);
    // The year count buttons follow the same pattern; yearsCountET itself gets no listener here.
    view = Utils.findRequiredView(source, R.id.tv_years_subtract, "field 'subYearsCountBtn' and method 'onClick'");
    target.subYearsCountBtn = Utils.castView(view, R.id.tv_years_subtract, "field 'subYearsCountBtn'", TextView.class);
    viewSubYearsCountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_years_add, "field 'addYearsCountBtn' and method 'onClick'");
    target.addYearsCountBtn = Utils.castView(view, R.id.tv_years_add, "field 'addYearsCountBtn'", TextView.class);
    viewAddYearsCountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.yearsCountET = Utils.findRequiredViewAsType(source, R.id.et_years, "field 'yearsCountET'", EditText.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.wechatSubLayout = Utils.findRequiredViewAsType(source, R.id.wechat_confirm_layout, "field 'wechatSubLayout'", LinearLayout.class);
    target.wechatSubConfirmCheckbox = Utils.findRequiredViewAsType(source, R.id.wechat_confirm, "field 'wechatSubConfirmCheckbox'", CheckBox.class);
    target.wechatSubConfirmText = Utils.findRequiredViewAsType(source, R.id.wechat_confirm_text, "field 'wechatSubConfirmText'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    // The three product cards are bound as ProductView, and all of them report clicks to
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.product1, "field 'product1' and method 'onClick'");
    target.product1 = Utils.castView(view, R.id.product1, "field 'product1'", ProductView.class);
    viewProduct1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.product2, "field 'product2' and method 'onClick'");
    target.product2 = Utils.castView(view, R.id.product2, "field 'product2'", ProductView.class);
    viewProduct2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.product3, "field 'product3' and method 'onClick'");
    target.product3 = Utils.castView(view, R.id.product3, "field 'product3'", ProductView.class);
    viewProduct3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // countDivide is taken as a plain View, so no cast or type check applies.
    target.countDivide = Utils.findRequiredView(source, R.id.purchase_count_divide, "field 'countDivide'");
    // From here on the views only get click handlers and are not stored on the activity; the
    // fields in this class are what unbind uses to reach them.
    view = Utils.findRequiredView(source, R.id.imgbtn_subtract, "method 'onClick'");
    viewImgbtnSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_add, "method 'onClick'");
    viewImgbtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_year_subtract, "method 'onClick'");
    viewImgbtnYearSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_year_add, "method 'onClick'");
    viewImgbtnYearAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg, "method 'onClick'");
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * target is read and nulled before anything else, so any later call hits the guard.
   */
  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity without references to the views from this
    // binding.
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
    target.wechatSubLayout = null;
    target.wechatSubConfirmCheckbox = null;
    target.wechatSubConfirmText = null;
    target.productLayout = null;
    target.product1 = null;
    target.product2 = null;
    target.product3 = null;
    target.countDivide = null;

    // Listeners are removed through the stored views, not the activity fields, which are already
    // null here and never existed for the image buttons and bg. The switch's checked-change
    // listener is cleared through a CompoundButton cast, matching how it was set.
    viewBtnBuyNow.setOnClickListener(null);
    viewBtnBuyNow = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewPaypalPay.setOnClickListener(null);
    viewPaypalPay = null;
    viewGooglePay.setOnClickListener(null);
    viewGooglePay = null;
    ((CompoundButton) viewBtnSwitch).setOnCheckedChangeListener(null);
    viewBtnSwitch = null;
    viewSubYearsCountBtn.setOnClickListener(null);
    viewSubYearsCountBtn = null;
    viewAddYearsCountBtn.setOnClickListener(null);
    viewAddYearsCountBtn = null;
    viewProduct1.setOnClickListener(null);
    viewProduct1 = null;
    viewProduct2.setOnClickListener(null);
    viewProduct2 = null;
    viewProduct3.setOnClickListener(null);
    viewProduct3 = null;
    viewImgbtnSubtract.setOnClickListener(null);
    viewImgbtnSubtract = null;
    viewImgbtnAdd.setOnClickListener(null);
    viewImgbtnAdd = null;
    viewImgbtnYearSubtract.setOnClickListener(null);
    viewImgbtnYearSubtract = null;
    viewImgbtnYearAdd.setOnClickListener(null);
    viewImgbtnYearAdd = null;
    // After this the binding holds neither the target nor any view.
    viewBg.setOnClickListener(null);
    viewBg = null;
  }
}
