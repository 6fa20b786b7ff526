/*
 * Connects the tip holder's @BindView fields and @OnClick methods to the views of one item layout,
 * and removes those links again. The constructor looks up each required view by id, casts it to
 * the field's type and stores it in the holder. It also attaches debouncing listeners to the card
 * root and the close button that forward to clickRoot and clickClose. The two clickable views are
 * kept so that unbind can detach their listeners, and unbind may run only once.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineTipsVH_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the guard against a second unbind.
   */
  private MemberTimelineTipsVH target;

  private View view7f0900c0;

  private View view7f0900c7;

  public MemberTimelineTipsVH_ViewBinding(MemberTimelineTipsVH target, View source) {
    this.target = target;

    View view;
    // The root is both a field and a click target, so it is looked up once, then cast and given
    // its listener.
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_root, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.bravavan_home_item_tips_root, "field 'mRoot'", ViewGroup.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    // Each lookup fails with an exception when the id is missing from the layout; the description
    // string names the field in that error.
    target.mOnThisDayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_root, "field 'mOnThisDayRoot'", ViewGroup.class);
    target.mOnThisDayIV = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_iv, "field 'mOnThisDayIV'", ImageView.class);
    target.mOnThisDayTv1 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv1, "field 'mOnThisDayTv1'", TextView.class);
    target.mOnThisDayTv2 = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_on_this_day_tv2, "field 'mOnThisDayTv2'", TextView.class);
    target.mBirthdayRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_root, "field 'mBirthdayRoot'", ViewGroup.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.bravavan_home_item_tips_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bravavan_home_item_tips_close_btn, "method 'clickClose'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTimelineTipsVH target = this.target;
    // A second call throws because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mOnThisDayRoot = null;
    target.mOnThisDayIV = null;
    target.mOnThisDayTv1 = null;
    target.mOnThisDayTv2 = null;
    target.mBirthdayRoot = null;
    target.mBirthdayTv = null;

    // Listeners are detached so the views stop pointing back at the holder through the forwarding
    // callbacks.
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
