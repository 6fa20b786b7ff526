/*
 * Connects the coupon row's views to the fields of CouponViewHolder and routes taps on the
 * background layout to its onClick. The constructor looks up each required view under the given
 * root. unbind clears those fields and the click listener and can run only once, because a second
 * call finds no target and throws.
 */
package com.seltanex.soltefen.views.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CouponsActivity$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponsActivity.CouponViewHolder target;

  private View bgLayoutView;

  public CouponsActivity$CouponViewHolder_ViewBinding(final CouponsActivity.CouponViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.bg_layout, "field 'mBgLayout' and method 'onClick'");
    target.mBgLayout = view;
    // Kept separately so unbind can still detach the listener after it has cleared the target's
    // fields.
    bgLayoutView = view;
    // The debouncing listener drops rapid repeated taps before forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mCurrencySymbol = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'mCurrencySymbol'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    target.mCouponId = Utils.findRequiredViewAsType(source, R.id.coupon_id, "field 'mCouponId'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", TextView.class);
    target.mLimitation = Utils.findRequiredViewAsType(source, R.id.limitation, "field 'mLimitation'", TextView.class);
    target.mExpired = Utils.findRequiredView(source, R.id.expired, "field 'mExpired'");
  }

  @Override
  public void unbind() {
    CouponsActivity.CouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mCurrencySymbol = null;
    target.mDiscount = null;
    target.mCouponId = null;
    target.mEndDate = null;
    target.mLimitation = null;
    target.mExpired = null;

    bgLayoutView.setOnClickListener(null);
    bgLayoutView = null;
  }
}
