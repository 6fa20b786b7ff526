/*
 * Connects an AddTagUploaderVH to the views in its item layout and later releases them. The
 * constructor finds the divider, avatar and checkbox images by id and stores each on the holder.
 * It also routes debounced avatar taps to the holder's clickView. unbind clears those fields and
 * the listener, and it may run only once.
 */
package com.seltanex.soltefen.views.common.MemberSelect.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberSelectAdapter$AddTagUploaderVH_ViewBinding implements Unbinder {
  private MemberSelectAdapter.AddTagUploaderVH target;

  private View avatarIvView;

  @UiThread
  public MemberSelectAdapter$AddTagUploaderVH_ViewBinding(final MemberSelectAdapter.AddTagUploaderVH target,
      View source) {
    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.add_tag_uploader_item_avatar_iv, "field 'mAvatarIv' and method 'clickView'");
    target.mAvatarIv = Utils.castView(view, R.id.add_tag_uploader_item_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    // Kept so unbind can still reach the avatar to detach its listener after the holder's fields
    // are nulled.
    avatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView();
      }
    });
    target.mCB = Utils.findRequiredViewAsType(source, R.id.add_tag_uploader_item_cb_iv, "field 'mCB'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSelectAdapter.AddTagUploaderVH target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.mAvatarIv = null;
    target.mCB = null;

    // Dropping the listener stops a later tap from calling clickView on a holder whose views were
    // cleared.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
  }
}
