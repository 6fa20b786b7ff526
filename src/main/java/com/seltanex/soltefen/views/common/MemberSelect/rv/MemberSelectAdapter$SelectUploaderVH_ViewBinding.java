/*
 * Connects a SelectUploaderVH to its row layout. The constructor fills the name, relation, avatar
 * and checkbox fields by id, and makes a debounced tap anywhere on the row root call clickView.
 * unbind clears those fields and the root's listener, and it throws if called again after the
 * bindings are cleared.
 */
package com.seltanex.soltefen.views.common.MemberSelect.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberSelectAdapter$SelectUploaderVH_ViewBinding implements Unbinder {
  private MemberSelectAdapter.SelectUploaderVH target;

  /**
   * The row root has no field on the holder, so this reference is the only way unbind can reach it
   * to detach the listener.
   */
  private View settingUploaderRootView;

  @UiThread
  public MemberSelectAdapter$SelectUploaderVH_ViewBinding(final MemberSelectAdapter.SelectUploaderVH target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarIv'", ImageView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.cb_iv, "field 'mCB'", ImageView.class);
    // The root view is looked up only to attach the click handler, which is why its description
    // names just the method and no field.
    view = Utils.findRequiredView(source, R.id.setting_uploader_root, "method 'clickView'");
    settingUploaderRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSelectAdapter.SelectUploaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRelation = null;
    target.mAvatarIv = null;
    target.mCB = null;

    settingUploaderRootView.setOnClickListener(null);
    settingUploaderRootView = null;
  }
}
