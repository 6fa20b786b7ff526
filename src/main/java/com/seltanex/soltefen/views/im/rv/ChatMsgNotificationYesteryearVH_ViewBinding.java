/*
 * Generated ButterKnife binder that looks up the five views of the yesteryear notification row on
 * top of the base binder's views and clears them again on unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationYesteryearVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationYesteryearVH target;

  @UiThread
  public ChatMsgNotificationYesteryearVH_ViewBinding(ChatMsgNotificationYesteryearVH target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and names the
    // field in the message.
    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.ivMoment, "field 'ivMoment'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvGap = Utils.findRequiredViewAsType(source, R.id.tvGap, "field 'tvGap'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivFrom = Utils.findRequiredViewAsType(source, R.id.ivFrom, "field 'ivFrom'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationYesteryearVH target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoment = null;
    target.tvTitle = null;
    target.tvGap = null;
    target.tvDate = null;
    target.ivFrom = null;

    // The base binder is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
