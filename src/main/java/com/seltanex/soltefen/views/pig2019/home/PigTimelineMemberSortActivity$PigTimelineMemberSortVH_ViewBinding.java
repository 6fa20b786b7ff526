/*
 * Connects a PigTimelineMemberSortVH to its item layout. The constructor looks up the root,
 * checkbox, avatar, name and age views inside source, stores them in the holder's fields, and
 * routes root clicks to clickRoot. unbind reverses this and can succeed only once per binding.
 */
package com.seltanex.soltefen.views.pig2019.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PigTimelineMemberSortActivity$PigTimelineMemberSortVH_ViewBinding implements Unbinder {
  private PigTimelineMemberSortActivity.PigTimelineMemberSortVH target;

  /**
   * Keeps the root view so unbind can remove the click listener set on it.
   */
  private View view7f0a09e7;

  public PigTimelineMemberSortActivity$PigTimelineMemberSortVH_ViewBinding(
      final PigTimelineMemberSortActivity.PigTimelineMemberSortVH target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.pig_timeline_member_sort_root, "field 'mRoot' and method 'clickRoot'");
    target.mRoot = Utils.castView(view, R.id.pig_timeline_member_sort_root, "field 'mRoot'", ViewGroup.class);
    view7f0a09e7 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // does not toggle the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mCB = Utils.findRequiredViewAsType(source, R.id.pig_timeline_member_sort_cb, "field 'mCB'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.pig_timeline_member_sort_avatar, "field 'mAvatar'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.pig_timeline_member_sort_name, "field 'mNameTV'", TextView.class);
    target.mAgeTV = Utils.findRequiredViewAsType(source, R.id.pig_timeline_member_sort_age, "field 'mAgeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PigTimelineMemberSortActivity.PigTimelineMemberSortVH target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mCB = null;
    target.mAvatar = null;
    target.mNameTV = null;
    target.mAgeTV = null;

    view7f0a09e7.setOnClickListener(null);
    view7f0a09e7 = null;
  }
}
