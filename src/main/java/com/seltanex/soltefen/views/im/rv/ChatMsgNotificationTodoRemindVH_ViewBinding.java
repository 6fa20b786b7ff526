package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationTodoRemindVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationTodoRemindVH target;

  @UiThread
  public ChatMsgNotificationTodoRemindVH_ViewBinding(ChatMsgNotificationTodoRemindVH target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if its id is absent under source or the found view has the wrong
    // class, and the quoted field name appears in the message.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvTodoAction = Utils.findRequiredViewAsType(source, R.id.tv_todo_action, "field 'tvTodoAction'", TextView.class);
    target.tvTodoAbstract = Utils.findRequiredViewAsType(source, R.id.tv_todo_abstract, "field 'tvTodoAbstract'", TextView.class);
    target.layoutTodoDate = Utils.findRequiredViewAsType(source, R.id.layout_todo_date, "field 'layoutTodoDate'", LinearLayout.class);
    target.tvTodoNotifyDate = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_date, "field 'tvTodoNotifyDate'", TextView.class);
    target.tvTodoNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_time, "field 'tvTodoNotifyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationTodoRemindVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the exception above.
    this.target = null;

    target.layoutRoot = null;
    target.tvTodoAction = null;
    target.tvTodoAbstract = null;
    target.layoutTodoDate = null;
    target.tvTodoNotifyDate = null;
    target.tvTodoNotifyTime = null;

    // super.unbind runs last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
