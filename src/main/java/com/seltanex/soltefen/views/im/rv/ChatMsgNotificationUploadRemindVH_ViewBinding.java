/*
 * Binds the upload reminder holder's single title view and clears it on unbind, leaving the
 * inherited fields to the base binding.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationUploadRemindVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationUploadRemindVH target;

  @UiThread
  public ChatMsgNotificationUploadRemindVH_ViewBinding(ChatMsgNotificationUploadRemindVH target, View source) {
    super(target, source);

    this.target = target;

    // If tvTitle is missing from the item layout, this lookup throws and names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationUploadRemindVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first lets a second unbind be detected and rejected.
    this.target = null;

    target.tvTitle = null;

    super.unbind();
  }
}
