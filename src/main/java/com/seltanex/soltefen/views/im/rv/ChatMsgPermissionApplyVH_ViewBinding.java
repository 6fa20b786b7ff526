/*
 * Generated ButterKnife binder that, after the base binder runs, finds the eight views of the
 * permission request row by id and sets them to null again on unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgPermissionApplyVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgPermissionApplyVH target;

  @UiThread
  public ChatMsgPermissionApplyVH_ViewBinding(ChatMsgPermissionApplyVH target, View source) {
    // The base binder runs first, so the inherited views are bound before this class's own.
    super(target, source);

    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvRequestTitle = Utils.findRequiredViewAsType(source, R.id.request_title, "field 'tvRequestTitle'", TextView.class);
    target.tvRequestContent = Utils.findRequiredViewAsType(source, R.id.request_content, "field 'tvRequestContent'", TextView.class);
    target.tvActionAgree = Utils.findRequiredViewAsType(source, R.id.tv_action_agree, "field 'tvActionAgree'", TextView.class);
    target.tvActionRefuse = Utils.findRequiredViewAsType(source, R.id.tv_action_refuse, "field 'tvActionRefuse'", TextView.class);
    // The divider is looked up without a type check because its field is a plain View.
    target.vActionDivider = Utils.findRequiredView(source, R.id.v_action_divider, "field 'vActionDivider'");
    target.spaceNoAction = Utils.findRequiredViewAsType(source, R.id.space_no_action, "field 'spaceNoAction'", Space.class);
    target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMsgPermissionApplyVH target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvRequestTitle = null;
    target.tvRequestContent = null;
    target.tvActionAgree = null;
    target.tvActionRefuse = null;
    target.vActionDivider = null;
    target.spaceNoAction = null;
    target.layoutAction = null;

    // The base binder is released only after every field of this class has been set to null.
    super.unbind();
  }
}
