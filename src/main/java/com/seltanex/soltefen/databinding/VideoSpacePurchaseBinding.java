/*
 * Wraps the inflated video_space_purchase layout in an object whose final fields point at its
 * required views, so callers reach each view without repeated lookups. Either inflate overload
 * loads the layout and hands the new root to bind, or a caller with an already inflated root calls
 * bind directly. bind looks up each required id in a fixed order under the root. It stops at the
 * first lookup that returns null and throws a NullPointerException naming that id's resource, and
 * it calls the private constructor only when every view is found. The root is used as a
 * RelativeLayout twice, as rootView and as purchaseActivityRoot, and getRoot returns it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.ProductView;
import com.seltanex.soltefen.views.VideoSpace.widgets.PayPlatformLayout;
import com.seltanex.soltefen.widgets.FixedWidthSwitch;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Instances come only from bind through the private constructor, so every public field is set once
 * and is non-null for the life of the binding; the class keeps no other state.
 */
public final class VideoSpacePurchaseBinding implements ViewBinding {
  /**
   * The outer RelativeLayout of the layout, returned by getRoot; bind passes this same object
   * again as purchaseActivityRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of four PayPlatformLayout fields, with googlePay, paypalPay and wechatPay; bind requires
   * all four, so a layout without any one of them fails to bind rather than leaving a field null.
   */
  @NonNull
  public final PayPlatformLayout aliPay;

  @NonNull
  public final TextView btnBuyNow;

  @NonNull
  public final ImageView btnRedEnvelopeDetail;

  @NonNull
  public final FixedWidthSwitch btnSwitch;

  @NonNull
  public final View countDivide;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final RelativeLayout discountLayout;

  @NonNull
  public final PayPlatformLayout googlePay;

  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final LinearLayout payBtnLayout;

  @NonNull
  public final PayPlatformLayout paypalPay;

  @NonNull
  public final PressTextView purchaseActivityAddYearsCountBtn;

  @NonNull
  public final View purchaseActivityBg;

  @NonNull
  public final ImageView purchaseActivityCloseBtn;

  /**
   * Not a separate child view: bind fills it by casting the root itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout purchaseActivityRoot;

  @NonNull
  public final PressTextView purchaseActivitySubYearsCountBtn;

  @NonNull
  public final TextView purchaseActivityTipsTV;

  @NonNull
  public final TextView purchaseActivityTitleTV;

  @NonNull
  public final TextView purchaseActivityTotalPriceTV;

  @NonNull
  public final TextView purchaseActivityTotalPriceTipsTV;

  @NonNull
  public final EditText purchaseActivityYearsCountET;

  @NonNull
  public final LinearLayout purchaseDefaultPayMethodBtn;

  @NonNull
  public final TextView purchaseDefaultPayMethodValue;

  @NonNull
  public final LinearLayout purchaseRoot;

  @NonNull
  public final TextView redEnvelopeBalance;

  @NonNull
  public final TextView redPay;

  /**
   * The three ProductView fields come from separate ids, view_product_1 to view_product_3, and are
   * stored individually rather than as an array.
   */
  @NonNull
  public final ProductView viewProduct1;

  @NonNull
  public final ProductView viewProduct2;

  @NonNull
  public final ProductView viewProduct3;

  @NonNull
  public final TextView vipTermsBtn;

  @NonNull
  public final PayPlatformLayout wechatPay;

  @NonNull
  public final TextView wechatSubConfirmBtn;

  /**
   * Only stores the views, because all lookup and null checking happens in bind before this runs;
   * the parameter order must match the argument order of the call in bind.
   */
  private VideoSpacePurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull PayPlatformLayout aliPay, @NonNull TextView btnBuyNow,
      @NonNull ImageView btnRedEnvelopeDetail, @NonNull FixedWidthSwitch btnSwitch,
      @NonNull View countDivide, @NonNull LinearLayout countLayout,
      @NonNull RelativeLayout discountLayout, @NonNull PayPlatformLayout googlePay,
      @NonNull LinearLayout layoutProduct, @NonNull LinearLayout payBtnLayout,
      @NonNull PayPlatformLayout paypalPay,
      @NonNull PressTextView purchaseActivityAddYearsCountBtn, @NonNull View purchaseActivityBg,
      @NonNull ImageView purchaseActivityCloseBtn, @NonNull RelativeLayout purchaseActivityRoot,
      @NonNull PressTextView purchaseActivitySubYearsCountBtn,
      @NonNull TextView purchaseActivityTipsTV, @NonNull TextView purchaseActivityTitleTV,
      @NonNull TextView purchaseActivityTotalPriceTV,
      @NonNull TextView purchaseActivityTotalPriceTipsTV,
      @NonNull EditText purchaseActivityYearsCountET,
      @NonNull LinearLayout purchaseDefaultPayMethodBtn,
      @NonNull TextView purchaseDefaultPayMethodValue, @NonNull LinearLayout purchaseRoot,
      @NonNull TextView redEnvelopeBalance, @NonNull TextView redPay,
      @NonNull ProductView viewProduct1, @NonNull ProductView viewProduct2,
      @NonNull ProductView viewProduct3, @NonNull TextView vipTermsBtn,
      @NonNull PayPlatformLayout wechatPay, @NonNull TextView wechatSubConfirmBtn) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.btnBuyNow = btnBuyNow;
    this.btnRedEnvelopeDetail = btnRedEnvelopeDetail;
    this.btnSwitch = btnSwitch;
    this.countDivide = countDivide;
    this.countLayout = countLayout;
    this.discountLayout = discountLayout;
    this.googlePay = googlePay;
    this.layoutProduct = layoutProduct;
    this.payBtnLayout = payBtnLayout;
    this.paypalPay = paypalPay;
    this.purchaseActivityAddYearsCountBtn = purchaseActivityAddYearsCountBtn;
    this.purchaseActivityBg = purchaseActivityBg;
    this.purchaseActivityCloseBtn = purchaseActivityCloseBtn;
    this.purchaseActivityRoot = purchaseActivityRoot;
    this.purchaseActivitySubYearsCountBtn = purchaseActivitySubYearsCountBtn;
    this.purchaseActivityTipsTV = purchaseActivityTipsTV;
    this.purchaseActivityTitleTV = purchaseActivityTitleTV;
    this.purchaseActivityTotalPriceTV = purchaseActivityTotalPriceTV;
    this.purchaseActivityTotalPriceTipsTV = purchaseActivityTotalPriceTipsTV;
    this.purchaseActivityYearsCountET = purchaseActivityYearsCountET;
    this.purchaseDefaultPayMethodBtn = purchaseDefaultPayMethodBtn;
    this.purchaseDefaultPayMethodValue = purchaseDefaultPayMethodValue;
    this.purchaseRoot = purchaseRoot;
    this.redEnvelopeBalance = redEnvelopeBalance;
    this.redPay = redPay;
    this.viewProduct1 = viewProduct1;
    this.viewProduct2 = viewProduct2;
    this.viewProduct3 = viewProduct3;
    this.vipTermsBtn = vipTermsBtn;
    this.wechatPay = wechatPay;
    this.wechatSubConfirmBtn = wechatSubConfirmBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding with the narrower RelativeLayout type, so callers need no cast to use
    // the root as a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static VideoSpacePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and the
    // caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSpacePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true: the parent is used only to
    // build layout params from the root's layout attributes, and attaching is done by addView
    // below so that the returned root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.video_space_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException; the view is attached before bind runs, so a bind failure still leaves
    // it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSpacePurchaseBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is assigned before each search so that after a
    // break it names the view that was missing.
    int id;
    // Labelled block used as a single failure exit: every null result breaks out to the throw
    // after the block, and the only normal way out is the return at its end. Example: if btnBuyNow
    // is absent, id was last set to R.id.btnBuyNow, the block is left at that check, the message
    // ends with that id's full resource name, and later ids are never searched.
    missingId: {
      id = R.id.aliPay;
      // findChildViewById searches the root's descendants but not the root itself, and its generic
      // result is cast to the declared type, so a view with this id but another class causes a
      // ClassCastException here instead of a NullPointerException.
      PayPlatformLayout aliPay = ViewBindings.findChildViewById(rootView, R.id.aliPay);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      TextView btnBuyNow = ViewBindings.findChildViewById(rootView, R.id.btnBuyNow);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btn_red_envelope_detail;
      ImageView btnRedEnvelopeDetail = ViewBindings.findChildViewById(rootView, R.id.btn_red_envelope_detail);
      if (btnRedEnvelopeDetail == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      FixedWidthSwitch btnSwitch = ViewBindings.findChildViewById(rootView, R.id.btn_switch);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.count_divide;
      View countDivide = ViewBindings.findChildViewById(rootView, R.id.count_divide);
      if (countDivide == null) {
        break missingId;
      }

      id = R.id.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, R.id.count_layout);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      RelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, R.id.discount_layout);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.googlePay;
      PayPlatformLayout googlePay = ViewBindings.findChildViewById(rootView, R.id.googlePay);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.layout_product;
      LinearLayout layoutProduct = ViewBindings.findChildViewById(rootView, R.id.layout_product);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.pay_btn_layout;
      LinearLayout payBtnLayout = ViewBindings.findChildViewById(rootView, R.id.pay_btn_layout);
      if (payBtnLayout == null) {
        break missingId;
      }

      id = R.id.paypalPay;
      PayPlatformLayout paypalPay = ViewBindings.findChildViewById(rootView, R.id.paypalPay);
      if (paypalPay == null) {
        break missingId;
      }

      id = R.id.purchase_activity_addYearsCountBtn;
      PressTextView purchaseActivityAddYearsCountBtn = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_addYearsCountBtn);
      if (purchaseActivityAddYearsCountBtn == null) {
        break missingId;
      }

      id = R.id.purchase_activity_bg;
      View purchaseActivityBg = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_bg);
      if (purchaseActivityBg == null) {
        break missingId;
      }

      id = R.id.purchase_activity_closeBtn;
      ImageView purchaseActivityCloseBtn = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_closeBtn);
      if (purchaseActivityCloseBtn == null) {
        break missingId;
      }

      // The root is taken by cast rather than searched for, because the lookups only cover
      // descendants; if the root is not a RelativeLayout this throws ClassCastException, though
      // only after all earlier lookups have succeeded.
      RelativeLayout purchaseActivityRoot = (RelativeLayout) rootView;

      id = R.id.purchase_activity_subYearsCountBtn;
      PressTextView purchaseActivitySubYearsCountBtn = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_subYearsCountBtn);
      if (purchaseActivitySubYearsCountBtn == null) {
        break missingId;
      }

      id = R.id.purchase_activity_tipsTV;
      TextView purchaseActivityTipsTV = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_tipsTV);
      if (purchaseActivityTipsTV == null) {
        break missingId;
      }

      id = R.id.purchase_activity_titleTV;
      TextView purchaseActivityTitleTV = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_titleTV);
      if (purchaseActivityTitleTV == null) {
        break missingId;
      }

      id = R.id.purchase_activity_totalPriceTV;
      TextView purchaseActivityTotalPriceTV = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_totalPriceTV);
      if (purchaseActivityTotalPriceTV == null) {
        break missingId;
      }

      id = R.id.purchase_activity_totalPriceTipsTV;
      TextView purchaseActivityTotalPriceTipsTV = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_totalPriceTipsTV);
      if (purchaseActivityTotalPriceTipsTV == null) {
        break missingId;
      }

      id = R.id.purchase_activity_yearsCountET;
      EditText purchaseActivityYearsCountET = ViewBindings.findChildViewById(rootView, R.id.purchase_activity_yearsCountET);
      if (purchaseActivityYearsCountET == null) {
        break missingId;
      }

      id = R.id.purchase_default_pay_method_btn;
      LinearLayout purchaseDefaultPayMethodBtn = ViewBindings.findChildViewById(rootView, R.id.purchase_default_pay_method_btn);
      if (purchaseDefaultPayMethodBtn == null) {
        break missingId;
      }

      id = R.id.purchase_default_pay_method_value;
      TextView purchaseDefaultPayMethodValue = ViewBindings.findChildViewById(rootView, R.id.purchase_default_pay_method_value);
      if (purchaseDefaultPayMethodValue == null) {
        break missingId;
      }

      id = R.id.purchase_root;
      LinearLayout purchaseRoot = ViewBindings.findChildViewById(rootView, R.id.purchase_root);
      if (purchaseRoot == null) {
        break missingId;
      }

      id = R.id.red_envelope_balance;
      TextView redEnvelopeBalance = ViewBindings.findChildViewById(rootView, R.id.red_envelope_balance);
      if (redEnvelopeBalance == null) {
        break missingId;
      }

      id = R.id.red_pay;
      TextView redPay = ViewBindings.findChildViewById(rootView, R.id.red_pay);
      if (redPay == null) {
        break missingId;
      }

      id = R.id.view_product_1;
      ProductView viewProduct1 = ViewBindings.findChildViewById(rootView, R.id.view_product_1);
      if (viewProduct1 == null) {
        break missingId;
      }

      id = R.id.view_product_2;
      ProductView viewProduct2 = ViewBindings.findChildViewById(rootView, R.id.view_product_2);
      if (viewProduct2 == null) {
        break missingId;
      }

      id = R.id.view_product_3;
      ProductView viewProduct3 = ViewBindings.findChildViewById(rootView, R.id.view_product_3);
      if (viewProduct3 == null) {
        break missingId;
      }

      id = R.id.vip_terms_btn;
      TextView vipTermsBtn = ViewBindings.findChildViewById(rootView, R.id.vip_terms_btn);
      if (vipTermsBtn == null) {
        break missingId;
      }

      id = R.id.wechatPay;
      PayPlatformLayout wechatPay = ViewBindings.findChildViewById(rootView, R.id.wechatPay);
      if (wechatPay == null) {
        break missingId;
      }

      id = R.id.wechat_sub_confirm_btn;
      TextView wechatSubConfirmBtn = ViewBindings.findChildViewById(rootView, R.id.wechat_sub_confirm_btn);
      if (wechatSubConfirmBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root is cast to RelativeLayout
      // again for rootView, giving the same object as purchaseActivityRoot.
      return new VideoSpacePurchaseBinding((RelativeLayout) rootView, aliPay, btnBuyNow,
          btnRedEnvelopeDetail, btnSwitch, countDivide, countLayout, discountLayout, googlePay,
          layoutProduct, payBtnLayout, paypalPay, purchaseActivityAddYearsCountBtn,
          purchaseActivityBg, purchaseActivityCloseBtn, purchaseActivityRoot,
          purchaseActivitySubYearsCountBtn, purchaseActivityTipsTV, purchaseActivityTitleTV,
          purchaseActivityTotalPriceTV, purchaseActivityTotalPriceTipsTV,
          purchaseActivityYearsCountET, purchaseDefaultPayMethodBtn, purchaseDefaultPayMethodValue,
          purchaseRoot, redEnvelopeBalance, redPay, viewProduct1, viewProduct2, viewProduct3,
          vipTermsBtn, wechatPay, wechatSubConfirmBtn);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every required id that is missing is reported the same way, as a NullPointerException with
    // this message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
