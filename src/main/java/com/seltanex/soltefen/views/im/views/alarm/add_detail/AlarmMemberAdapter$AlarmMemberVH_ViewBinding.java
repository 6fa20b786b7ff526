/*
 * Fills an AlarmMemberVH's avatar, select-mark and name fields from one member row view, and
 * unbind nulls them again. It has no parent binding, so unbind does not chain further, and a
 * second unbind throws.
 */
package com.seltanex.soltefen.views.im.views.alarm.add_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AlarmMemberAdapter$AlarmMemberVH_ViewBinding implements Unbinder {
  private AlarmMemberAdapter.AlarmMemberVH target;

  @UiThread
  public AlarmMemberAdapter$AlarmMemberVH_ViewBinding(AlarmMemberAdapter.AlarmMemberVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_member_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_member_select, "field 'imgSelect'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMemberAdapter.AlarmMemberVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgSelect = null;
    target.tvMemberName = null;
  }
}
