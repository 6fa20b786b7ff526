/*
 * Attaches the to-do share holder's seven subclass views to the row view and detaches them on
 * unbind. The base binding handles the inherited fields in both steps.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationShareTodoVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationShareTodoVH target;

    @UiThread
    public ChatMsgNotificationShareTodoVH_ViewBinding(ChatMsgNotificationShareTodoVH target, View source) {
        super(target, source);

        this.target = target;

        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        // tvTitle is bound to tv_todo_label; the field name and the id differ, so search by id
        // when editing the layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_todo_label, "field 'tvTitle'", TextView.class);
        target.tvTodoAbstract = Utils.findRequiredViewAsType(source, R.id.tv_todo_abstract, "field 'tvTodoAbstract'", TextView.class);
        target.tvTodoNotifyDate = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_date, "field 'tvTodoNotifyDate'", TextView.class);
        target.tvTodoNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_todo_notify_time, "field 'tvTodoNotifyTime'", TextView.class);
        // viewDivider is a plain View, so findRequiredView is used with no type check; it still
        // throws when the id is missing.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.layoutTodoDate = Utils.findRequiredViewAsType(source, R.id.layout_todo_date, "field 'layoutTodoDate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationShareTodoVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields makes a second unbind throw instead of nulling the
        // fields twice.
        this.target = null;

        target.layoutRoot = null;
        target.tvTitle = null;
        target.tvTodoAbstract = null;
        target.tvTodoNotifyDate = null;
        target.tvTodoNotifyTime = null;
        target.viewDivider = null;
        target.layoutTodoDate = null;

        super.unbind();
    }
}
