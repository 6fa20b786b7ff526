/*
 * Connects a HomeListTipsVH to its layout. The constructor assigns seven views by id and adds two
 * click listeners: the root goes to clickRoot and the close button to clickClose. The close button
 * gets a listener but no field. unbind nulls the seven fields, removes both listeners, and throws
 * if it is called a second time.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeListTipsVH_ViewBinding implements Unbinder {
  private HomeListTipsVH target;

  /**
   * Root view, kept so unbind can remove its listener after target.mRoot is cleared.
   */
  private View view2131362240;

  /**
   * Close button, held only here because the holder has no field for it; unbind needs it to remove
   * the listener.
   */
  private View view2131362235;

  public HomeListTipsVH_ViewBinding(HomeListTipsVH target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mRoot field and the clickRoot listener; the string names both for
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_root, "field 'mRoot' and method 'clickRoot'");
    // castView fails with the field name if the root is not a ViewGroup.
    target.mRoot = Utils.castView(view, R.id.bravavan_home_item_tips_root, "field 'mRoot'", ViewGroup.class);
    view2131362240 = view;
    // The clicked view is passed on, and clickRoot uses its context to open the tip. Debouncing
    // drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    target.mOnThisDayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_root, "field 'mOnThisDayRoot'", ViewGroup.class);
    target.mOnThisDayIV = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_iv, "field 'mOnThisDayIV'", ImageView.class);
    target.mOnThisDayTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv1, "field 'mOnThisDayTv1'", TextView.class);
    target.mOnThisDayTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv2, "field 'mOnThisDayTv2'", TextView.class);
    target.mBirthdayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_root, "field 'mBirthdayRoot'", ViewGroup.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    // Found only to attach a listener; a missing close button still fails binding because the
    // lookup is required.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_close_btn, "method 'clickClose'");
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeListTipsVH target = this.target;
    // A repeat unbind throws here rather than on a null field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mOnThisDayRoot = null;
    target.mOnThisDayIV = null;
    target.mOnThisDayTv1 = null;
    target.mOnThisDayTv2 = null;
    target.mBirthdayRoot = null;
    target.mBirthdayTv = null;

    // Both listeners capture the target, so they are removed before their view references are
    // dropped.
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
  }
}
