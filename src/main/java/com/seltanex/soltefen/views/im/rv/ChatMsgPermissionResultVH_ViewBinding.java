/*
 * Generated ButterKnife binder that adds the result row's root, title and icon lookups to the base
 * binder and clears them on unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgPermissionResultVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgPermissionResultVH target;

  @UiThread
  public ChatMsgPermissionResultVH_ViewBinding(ChatMsgPermissionResultVH target, View source) {
    // The base binder runs first, so the base views are bound before these three.
    super(target, source);

    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
    target.imgResultIcon = Utils.findRequiredViewAsType(source, R.id.img_result_icon, "field 'imgResultIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMsgPermissionResultVH target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvResultTitle = null;
    target.imgResultIcon = null;

    // The base unbind runs after this class's own fields are cleared.
    super.unbind();
  }
}
