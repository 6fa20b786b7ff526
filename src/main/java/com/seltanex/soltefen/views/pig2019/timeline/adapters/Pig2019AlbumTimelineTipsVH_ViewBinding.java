/*
 * Connects Pig2019AlbumTimelineTipsVH to its layout. Each required view is found by id and stored
 * in the holder's fields. Two click targets get debouncing listeners: the root calls clickRoot and
 * the close button calls clickClose. The close button is listened to but not stored in any holder
 * field. unbind runs once, nulling every field and removing both listeners; calling it again
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019AlbumTimelineTipsVH_ViewBinding implements Unbinder {
  private Pig2019AlbumTimelineTipsVH target;

  /**
   * The root and close views are kept only so unbind can clear their listeners.
   */
  private View rootClickView;

  private View closeClickView;

  public Pig2019AlbumTimelineTipsVH_ViewBinding(final Pig2019AlbumTimelineTipsVH target,
      View source) {
    this.target = target;

    View view;
    // mRoot is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_root, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.bravavan_home_item_tips_root, "field 'mRoot'", ViewGroup.class);
    rootClickView = view;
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
    // A missing close button fails binding with this message, as any other required view does.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_close_btn, "method 'clickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pig2019AlbumTimelineTipsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRoot = null;
    target.mOnThisDayRoot = null;
    target.mOnThisDayIV = null;
    target.mOnThisDayTv1 = null;
    target.mOnThisDayTv2 = null;
    target.mBirthdayRoot = null;
    target.mBirthdayTv = null;

    // Listeners are removed so the views no longer call into the released holder.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
