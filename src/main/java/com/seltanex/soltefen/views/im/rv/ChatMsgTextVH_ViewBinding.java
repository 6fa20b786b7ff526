/*
 * Fills ChatMsgTextVH's text view and group-send marker after the base binding. unbind clears them
 * before the base class clears its own, and a second unbind throws.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgTextVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgTextVH target;

  @UiThread
  public ChatMsgTextVH_ViewBinding(ChatMsgTextVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // Looked up as a plain View, since the holder only toggles its visibility.
    target.layoutGroupSend = Utils.findRequiredView(source, R.id.layoutGroupSend, "field 'layoutGroupSend'");
  }

  @Override
  public void unbind() {
    ChatMsgTextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.layoutGroupSend = null;

    super.unbind();
  }
}
