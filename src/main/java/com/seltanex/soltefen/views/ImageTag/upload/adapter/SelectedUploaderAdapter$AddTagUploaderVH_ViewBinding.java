// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SelectedUploaderAdapter$AddTagUploaderVH_ViewBinding implements Unbinder {
  private SelectedUploaderAdapter.AddTagUploaderVH target;

  @UiThread
  public SelectedUploaderAdapter$AddTagUploaderVH_ViewBinding(
      SelectedUploaderAdapter.AddTagUploaderVH target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.add_tag_uploader_item_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.add_tag_uploader_item_cb_iv, "field 'mCB'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedUploaderAdapter.AddTagUploaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mCB = null;
    target.divider = null;
  }
}
