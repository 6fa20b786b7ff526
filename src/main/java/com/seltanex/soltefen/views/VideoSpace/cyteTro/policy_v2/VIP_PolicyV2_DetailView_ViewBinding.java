/*
 * Binds VIP_PolicyV2_DetailView's widgets from a root view in the ButterKnife style. The
 * constructor looks up each required view by id, assigns it to the target's field with a type
 * check, and attaches debounced click listeners that all forward to target.onClick. Views that
 * carry listeners are also kept in this object's own fields, so unbind can detach those listeners.
 * unbind works once: it nulls the target's fields and removes the listeners, and a second call
 * throws.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.ProductView;

public class VIP_PolicyV2_DetailView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private VIP_PolicyV2_DetailView target;

  /**
   * Views holding click listeners, kept here so unbind can still reach them after the target's
   * fields are cleared.
   */
  private View singleOneRootView;
  private View singleStateBtnView;
  private View tvReloadView;
  private View vipProductMulti1View;
  private View vipProductMulti2View;
  private View vipProductMulti3View;
  private View cyteTroBackBtnView;
  private View btnPrivacyView;
  private View btnUserLegalView;

  /**
   * Each findRequired lookup throws if the id is missing from source, and its description string
   * names the field or method in that error.
   */
  public VIP_PolicyV2_DetailView_ViewBinding(VIP_PolicyV2_DetailView target, View source) {
    this.target = target;

    View view;
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.pigTitle = Utils.findRequiredViewAsType(source, R.id.vip_detail_title_tv, "field 'pigTitle'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.cytetro_policyv2_rv, "field 'mRV'", RecyclerView.class);
    // single_one_root is both a field and a click source, so it is found untyped, cast separately,
    // and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.single_one_root, "field 'singleBtn' and method 'onClick'");
    target.singleBtn = Utils.castView(view, R.id.single_one_root, "field 'singleBtn'", ViewGroup.class);
    singleOneRootView = view;
    // The debouncing listener ignores further clicks until it re-enables itself through a post to
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.singleInnerRoot = Utils.findRequiredViewAsType(source, R.id.cl_single_inner_root, "field 'singleInnerRoot'", ViewGroup.class);
    target.singleBtnTitleTv = Utils.findRequiredViewAsType(source, R.id.single_product_price_tv, "field 'singleBtnTitleTv'", TextView.class);
    target.singleDiscountTv = Utils.findRequiredViewAsType(source, R.id.single_product_discount_tv, "field 'singleDiscountTv'", TextView.class);
    target.singleYearTv = Utils.findRequiredViewAsType(source, R.id.single_product_year_tv, "field 'singleYearTv'", TextView.class);
    target.singleBtnDescTv = Utils.findRequiredViewAsType(source, R.id.vip_detail_foot_promotionTipsTV, "field 'singleBtnDescTv'", TextView.class);
    target.layoutBottomPrice = Utils.findRequiredViewAsType(source, R.id.layoutBottomPrice, "field 'layoutBottomPrice'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.single_state_btn, "field 'singleStateBtn' and method 'onClick'");
    target.singleStateBtn = Utils.castView(view, R.id.single_state_btn, "field 'singleStateBtn'", LinearLayout.class);
    singleStateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.singleStateTV = Utils.findRequiredViewAsType(source, R.id.single_state_tv, "field 'singleStateTV'", TextView.class);
    target.productDescTV = Utils.findRequiredViewAsType(source, R.id.vip_product_desc_tv, "field 'productDescTV'", TextView.class);
    target.layoutFooterLoading = Utils.findRequiredViewAsType(source, R.id.layoutFooterLoading, "field 'layoutFooterLoading'", LinearLayout.class);
    target.layoutFooterLoadFailed = Utils.findRequiredViewAsType(source, R.id.layoutFooterLoadFailed, "field 'layoutFooterLoadFailed'", RelativeLayout.class);
    target.layoutFooterRoot = Utils.findRequiredViewAsType(source, R.id.layoutFooter, "field 'layoutFooterRoot'", FrameLayout.class);
    target.clGooglePlay = Utils.findRequiredViewAsType(source, R.id.cl_google_play, "field 'clGooglePlay'", ConstraintLayout.class);
    // tvReload and the views after it only take clicks: no target field is assigned, just the
    // listener and the stored view.
    view = Utils.findRequiredView(source, R.id.tvReload, "method 'onClick'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three product views get listeners here and are looked up again below to build
    // multiProductViews.
    view = Utils.findRequiredView(source, R.id.vip_product_multi1, "method 'onClick'");
    vipProductMulti1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_product_multi2, "method 'onClick'");
    vipProductMulti2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_product_multi3, "method 'onClick'");
    vipProductMulti3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_detail_back_btn, "method 'onClick'");
    cyteTroBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onClick'");
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_legal, "method 'onClick'");
    btnUserLegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Builds an array of the three product views, leaving out nulls. The required lookups throw
    // rather than return null, so all three end up in it in the order multi1, multi2, multi3.
    target.multiProductViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.vip_product_multi1, "field 'multiProductViews'", ProductView.class),
        Utils.findRequiredViewAsType(source, R.id.vip_product_multi2, "field 'multiProductViews'", ProductView.class),
        Utils.findRequiredViewAsType(source, R.id.vip_product_multi3, "field 'multiProductViews'", ProductView.class)
    );
  }

  @Override
  public void unbind() {
    VIP_PolicyV2_DetailView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.clToolbar = null;
    target.pigTitle = null;
    target.mRV = null;
    target.singleBtn = null;
    target.singleInnerRoot = null;
    target.singleBtnTitleTv = null;
    target.singleDiscountTv = null;
    target.singleYearTv = null;
    target.singleBtnDescTv = null;
    target.layoutBottomPrice = null;
    target.singleStateBtn = null;
    target.singleStateTV = null;
    target.productDescTV = null;
    target.layoutFooterLoading = null;
    target.layoutFooterLoadFailed = null;
    target.layoutFooterRoot = null;
    target.clGooglePlay = null;
    target.multiProductViews = null;

    // Listeners are removed through the stored views, because the target's fields are already null
    // here and some click views never had a target field.
    singleOneRootView.setOnClickListener(null);
    singleOneRootView = null;
    singleStateBtnView.setOnClickListener(null);
    singleStateBtnView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    vipProductMulti1View.setOnClickListener(null);
    vipProductMulti1View = null;
    vipProductMulti2View.setOnClickListener(null);
    vipProductMulti2View = null;
    vipProductMulti3View.setOnClickListener(null);
    vipProductMulti3View = null;
    cyteTroBackBtnView.setOnClickListener(null);
    cyteTroBackBtnView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    btnUserLegalView.setOnClickListener(null);
    btnUserLegalView = null;
  }
}
