/*
 * Binds the pay-order screen's views into PayOrderActivity's fields and sets up click handling,
 * then undoes both on unbind. The constructor looks up each view by id under a root view, casting
 * it wherever the field has a concrete type. It attaches a debouncing click listener to seven of
 * these views, and each listener forwards the clicked view to target.onClick. The view fields keep
 * those seven views only so that unbind can detach their listeners. Build the binding on the UI
 * thread after the layout exists; unbind may run only once, and afterwards all the activity's
 * bound fields are null.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PayOrderActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private PayOrderActivity target;

  /**
   * Holds the coupon_count view so unbind can remove its click listener; each view field below
   * does the same for its own view.
   */
  private View view2131296863;

  private View view2131296864;

  private View view2131298276;

  private View view2131296411;

  private View view2131299232;

  private View view2131298112;

  private View view2131296641;

  /**
   * Searches the window's decor view, so ids are looked up across the whole window; the activity's
   * content view must already be set, or the required lookups fail.
   */
  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    // The superclass constructor runs before any field of this class is assigned.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field given in its description
    // string if the id is absent, so the layout must contain every id bound here.
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderId'", TextView.class);
    // The view is found once and used twice: it is cast for the field, and the uncast reference
    // keeps the listener, because this view serves both a field and the onClick method.
    view = Utils.findRequiredView(source, R.id.coupon_count, "field 'mCouponCount' and method 'onClick'");
    target.mCouponCount = Utils.castView(view, R.id.coupon_count, "field 'mCouponCount'", TextView.class);
    view2131296863 = view;
    // All seven listeners call the same target.onClick with the clicked view, so onClick must tell
    // the coupon, balance, payment-method and buy clicks apart by the view it receives. The
    // debouncing base drops a repeat click that arrives before clicks are re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCouponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout'");
    view = Utils.findRequiredView(source, R.id.coupon_description, "field 'mCouponDescription' and method 'onClick'");
    target.mCouponDescription = Utils.castView(view, R.id.coupon_description, "field 'mCouponDescription'", TextView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRedPackageSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'mRedPackageSwitch'", SwitchCompat.class);
    target.mUseBalanceLayout = Utils.findRequiredView(source, R.id.use_balance_layout, "field 'mUseBalanceLayout'");
    target.mRedPackageLayout = Utils.findRequiredView(source, R.id.red_package_layout, "field 'mRedPackageLayout'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.red_package_balance, "field 'mRedPackageBalance' and method 'onClick'");
    target.mRedPackageBalance = Utils.castView(view, R.id.red_package_balance, "field 'mRedPackageBalance'", TextView.class);
    view2131298276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mItemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'mItemTotal'", TextView.class);
    target.mShippingTotal = Utils.findRequiredViewAsType(source, R.id.shipping_total, "field 'mShippingTotal'", TextView.class);
    target.mDiscountTotal = Utils.findRequiredViewAsType(source, R.id.discount_total, "field 'mDiscountTotal'", TextView.class);
    target.mRedPackageUsed = Utils.findRequiredViewAsType(source, R.id.red_package_used, "field 'mRedPackageUsed'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
    target.mAlipaySelect = Utils.findRequiredViewAsType(source, R.id.alipay_select, "field 'mAlipaySelect'", ImageView.class);
    target.mWechatPaySelect = Utils.findRequiredViewAsType(source, R.id.wechat_pay_select, "field 'mWechatPaySelect'", ImageView.class);
    target.mPaypalSelect = Utils.findRequiredViewAsType(source, R.id.paypal_select, "field 'mPaypalSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout' and method 'onClick'");
    // The layout fields are typed View, so the found view is assigned directly, with no cast.
    target.mAlipayLayout = view;
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_layout, "field 'mWechatPayLayout' and method 'onClick'");
    target.mWechatPayLayout = view;
    view2131299232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paypal_layout, "field 'mPaypalLayout' and method 'onClick'");
    target.mPaypalLayout = view;
    view2131298112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_buy gets only a listener and no activity field, so its only reference is the view field
    // below.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and then cleared first, so a repeat call throws here instead of reaching
    // fields that are already null.
    PayOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the activity no longer holds any of these views after unbind.
    target.mOrderId = null;
    target.mCouponCount = null;
    target.mCouponLayout = null;
    target.mCouponDescription = null;
    target.mRedPackageSwitch = null;
    target.mUseBalanceLayout = null;
    target.mRedPackageLayout = null;
    target.mAvatar = null;
    target.mRedPackageBalance = null;
    target.mItemTotal = null;
    target.mShippingTotal = null;
    target.mDiscountTotal = null;
    target.mRedPackageUsed = null;
    target.mTotal = null;
    target.mSummary = null;
    target.mAlipaySelect = null;
    target.mWechatPaySelect = null;
    target.mPaypalSelect = null;
    target.mAlipayLayout = null;
    target.mWechatPayLayout = null;
    target.mPaypalLayout = null;

    // Each anonymous listener captures target, so the listeners are detached to stop the views
    // from keeping the activity reachable.
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131298276.setOnClickListener(null);
    view2131298276 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131299232.setOnClickListener(null);
    view2131299232 = null;
    view2131298112.setOnClickListener(null);
    view2131298112 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;

    // The parent's cleanup runs last, after this class has released its own views.
    super.unbind();
  }
}
