package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationTodoRemindAssistentVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationTodoRemindAssistentVH target;

  @UiThread
  public ChatMsgNotificationTodoRemindAssistentVH_ViewBinding(ChatMsgNotificationTodoRemindAssistentVH target,
      View source) {
    super(target, source);

    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvTodoAction = Utils.findRequiredViewAsType(source, R.id.tv_todo_action, "field 'tvTodoAction'", TextView.class);
    target.tvTodoAbstract = Utils.findRequiredViewAsType(source, R.id.tv_todo_abstract, "field 'tvTodoAbstract'", TextView.class);
    target.layoutTodoDate = Utils.findRequiredViewAsType(source, R.id.layout_todo_date, "field 'layoutTodoDate'", LinearLayout.class);
    // tvTodoNotifyDate and tvTodoNotifyTime have no access modifier on the holder, so this
    // assignment works only because the binding is in the same package.
    target.tvTodoNotifyDate = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_date, "field 'tvTodoNotifyDate'", TextView.class);
    target.tvTodoNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_time, "field 'tvTodoNotifyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationTodoRemindAssistentVH target = this.target;
    // target doubles as the bound flag: a null value means unbind already ran, so calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvTodoAction = null;
    target.tvTodoAbstract = null;
    target.layoutTodoDate = null;
    target.tvTodoNotifyDate = null;
    target.tvTodoNotifyTime = null;

    super.unbind();
  }
}
