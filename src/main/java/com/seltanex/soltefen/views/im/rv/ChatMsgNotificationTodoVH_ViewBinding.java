package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationTodoVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationTodoVH target;

  @UiThread
  public ChatMsgNotificationTodoVH_ViewBinding(ChatMsgNotificationTodoVH target, View source) {
    super(target, source);

    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    // tvDate maps to tv_todo_action_date, not to the reminder date, which is tv_todo_notify_date
    // below.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_todo_action_date, "field 'tvDate'", TextView.class);
    target.tvTodoAction = Utils.findRequiredViewAsType(source, R.id.tv_todo_action, "field 'tvTodoAction'", TextView.class);
    target.tvTodoAbstract = Utils.findRequiredViewAsType(source, R.id.tv_todo_abstract, "field 'tvTodoAbstract'", TextView.class);
    target.layoutTodoDate = Utils.findRequiredViewAsType(source, R.id.layout_todo_date, "field 'layoutTodoDate'", LinearLayout.class);
    // The two notify views are package-private on the holder and are reachable only because this
    // class is in the same package.
    target.tvTodoNotifyDate = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_date, "field 'tvTodoNotifyDate'", TextView.class);
    target.tvTodoNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_time, "field 'tvTodoNotifyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationTodoVH target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvDate = null;
    target.tvTodoAction = null;
    target.tvTodoAbstract = null;
    target.layoutTodoDate = null;
    target.tvTodoNotifyDate = null;
    target.tvTodoNotifyTime = null;

    super.unbind();
  }
}
