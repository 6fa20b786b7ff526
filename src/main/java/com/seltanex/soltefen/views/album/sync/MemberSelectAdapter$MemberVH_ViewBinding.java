/*
 * Fills MemberVH's avatar, selection mark and name fields from the item view when ButterKnife.bind
 * runs in the holder's constructor, and nulls them on unbind.
 */
package com.seltanex.soltefen.views.album.sync;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class MemberSelectAdapter$MemberVH_ViewBinding implements Unbinder {
  public MemberSelectAdapter.MemberVH target;

  @UiThread
  public MemberSelectAdapter$MemberVH_ViewBinding(MemberSelectAdapter.MemberVH target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberSelectAdapter.MemberVH target = this.target;
    // The target is cleared before the fields, so a repeated unbind reaches this check and throws
    // rather than touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.imgSelect = null;
    target.tvMemberName = null;
  }
}
