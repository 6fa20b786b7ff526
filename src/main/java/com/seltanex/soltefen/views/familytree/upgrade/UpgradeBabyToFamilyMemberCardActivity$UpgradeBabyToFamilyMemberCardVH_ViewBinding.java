/*
 * Connects one card view holder to the views in its card layout, looked up by id under the given
 * root view. The constructor fills the holder's six view fields. It also sends taps on the avatar
 * and on the next button to the holder's clickAvatar and clickNextBtn through ButterKnife
 * debouncing listeners. unbind reverses all of this: it nulls the fields and detaches both
 * listeners, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.familytree.upgrade;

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
import com.seltanex.soltefen.views.familytree.widgets.MemberRelationWheelPicker;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class UpgradeBabyToFamilyMemberCardActivity$UpgradeBabyToFamilyMemberCardVH_ViewBinding implements Unbinder {
  private UpgradeBabyToFamilyMemberCardActivity.UpgradeBabyToFamilyMemberCardVH target;

  /**
   * Keeps the avatar view so unbind can remove the click listener set on it in the constructor.
   */
  private View view2131299736;

  /**
   * Keeps the next-button view for the same reason: unbind removes its click listener.
   */
  private View view2131299737;

  @UiThread
  public UpgradeBabyToFamilyMemberCardActivity$UpgradeBabyToFamilyMemberCardVH_ViewBinding(final UpgradeBabyToFamilyMemberCardActivity.UpgradeBabyToFamilyMemberCardVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description text is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.upgrade_baby_to_family_member_card_avatar_iv, "field 'mAvatarIV' and method 'clickAvatar'");
    target.mAvatarIV = Utils.castView(view, R.id.upgrade_baby_to_family_member_card_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    view2131299736 = view;
    // The debouncing listener drops rapid repeated taps before they reach clickAvatar, so one
    // quick double tap does not open the photo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar(p0);
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_name_tv, "field 'mNameTV'", TextView.class);
    target.mRelationTV = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_relation_tv, "field 'mRelationTV'", TextView.class);
    target.mWheelPicker = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_relation_wheel_picker, "field 'mWheelPicker'", MemberRelationWheelPicker.class);
    view = Utils.findRequiredView(source, R.id.upgrade_baby_to_family_member_card_btn, "field 'mBtn' and method 'clickNextBtn'");
    // The button is bound as a ViewGroup, so castView throws if the view with this id is not a
    // ViewGroup.
    target.mBtn = Utils.castView(view, R.id.upgrade_baby_to_family_member_card_btn, "field 'mBtn'", ViewGroup.class);
    view2131299737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextBtn(p0);
      }
    });
    target.mPB = Utils.findRequiredViewAsType(source, R.id.upgrade_baby_to_family_member_card_pb, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeBabyToFamilyMemberCardActivity.UpgradeBabyToFamilyMemberCardVH target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mRelationTV = null;
    target.mWheelPicker = null;
    target.mBtn = null;
    target.mPB = null;

    // Removing the listeners lets the views stop holding the anonymous listeners, which reference
    // the old holder.
    view2131299736.setOnClickListener(null);
    view2131299736 = null;
    view2131299737.setOnClickListener(null);
    view2131299737 = null;
  }
}
