/*
 * Binds an AddTagUploaderAdapter.AddTagUploaderVH to its item view for ButterKnife. The
 * constructor fills the holder's divider, avatar and checkbox fields and routes debounced avatar
 * taps to the holder's clickView. unbind undoes this, clearing those fields and the listener, and
 * may run only once.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AddTagUploaderAdapter$AddTagUploaderVH_ViewBinding implements Unbinder {
  private AddTagUploaderAdapter.AddTagUploaderVH target;

  private View mAvatarView;

  public AddTagUploaderAdapter$AddTagUploaderVH_ViewBinding(
      final AddTagUploaderAdapter.AddTagUploaderVH target, View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // The avatar is both the mAvatarIv field and the tap target, so it is also kept in
    // mAvatarView; unbind can then detach the listener after the holder's fields are nulled.
    view = Utils.findRequiredView(source, R.id.add_tag_uploader_item_avatar_iv, "field 'mAvatarIv' and method 'clickView'");
    target.mAvatarIv = Utils.castView(view, R.id.add_tag_uploader_item_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    mAvatarView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeat taps into one, so clickView
    // does not toggle twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
    target.mCB = Utils.findRequiredViewAsType(source, R.id.add_tag_uploader_item_cb_iv, "field 'mCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTagUploaderAdapter.AddTagUploaderVH target = this.target;
    // The first call nulls target, so a second unbind fails loudly here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.mAvatarIv = null;
    target.mCB = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
  }
}
