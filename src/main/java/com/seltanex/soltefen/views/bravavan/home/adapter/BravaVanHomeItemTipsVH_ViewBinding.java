/*
 * Connects the views of a tips row, taken from an inflated source view, to the fields of a
 * BravaVanHomeItemTipsVH, and sends taps on the row root and on the close button to clickRoot and
 * clickClose. The constructor looks up each view by id, and ButterKnife's Utils throws if a
 * required view is missing or has the wrong type. unbind reverses the work and may run only once
 * per binding.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemTipsVH_ViewBinding implements Unbinder {
  private BravaVanHomeItemTipsVH target;

  /**
   * Holds the root view so unbind can remove the click listener set on it.
   */
  private View view2131298520;

  /**
   * Holds the close button for the same reason, since it has no field on the target and only gets
   * a click handler.
   */
  private View view2131298518;

  @UiThread
  public BravaVanHomeItemTipsVH_ViewBinding(final BravaVanHomeItemTipsVH target, View source) {
    this.target = target;

    View view;
    // The same root view becomes both the mRoot field and the source of clickRoot taps.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_root, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.bravavan_home_item_tips_root, "field 'mRoot'", ViewGroup.class);
    view2131298520 = view;
    // The debouncing listener drops taps that come quickly after one that was just handled, so a
    // double tap does not call clickRoot twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mOnThisDayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_root, "field 'mOnThisDayRoot'", ViewGroup.class);
    target.mOnThisDayIV = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_iv, "field 'mOnThisDayIV'", ImageView.class);
    target.mOnThisDayTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv1, "field 'mOnThisDayTv1'", TextView.class);
    target.mOnThisDayTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv2, "field 'mOnThisDayTv2'", TextView.class);
    target.mBirthdayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_root, "field 'mBirthdayRoot'", ViewGroup.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_close_btn, "method 'clickClose'");
    view2131298518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanHomeItemTipsVH target = this.target;
    // Setting target to null first makes a second unbind fail here, before any fields are touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mOnThisDayRoot = null;
    target.mOnThisDayIV = null;
    target.mOnThisDayTv1 = null;
    target.mOnThisDayTv2 = null;
    target.mBirthdayRoot = null;
    target.mBirthdayTv = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // keep the view holder alive.
    view2131298520.setOnClickListener(null);
    view2131298520 = null;
    view2131298518.setOnClickListener(null);
    view2131298518 = null;
  }
}
