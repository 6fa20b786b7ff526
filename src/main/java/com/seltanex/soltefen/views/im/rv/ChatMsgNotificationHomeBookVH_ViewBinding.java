/*
 * Binds the home book holder's five view fields to children of the item view once the base binding
 * has run. unbind clears them again, before the base does.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationHomeBookVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
    private ChatMsgNotificationHomeBookVH target;

    @UiThread
    public ChatMsgNotificationHomeBookVH_ViewBinding(ChatMsgNotificationHomeBookVH target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws when the id is missing or the view's type differs, naming
        // the field in its message.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
        target.tv_home_book_action = Utils.findRequiredViewAsType(source, R.id.tv_home_book_action, "field 'tv_home_book_action'", TextView.class);
        target.tv_home_book_content = Utils.findRequiredViewAsType(source, R.id.tv_home_book_content, "field 'tv_home_book_content'", TextView.class);
        // The divider is looked up as a plain View, so the layout element at that id may be of any
        // view type.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgNotificationHomeBookVH target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRoot = null;
        target.tv_home_book_action = null;
        target.tv_home_book_content = null;
        target.viewDivider = null;
        target.tvLabelName = null;

        super.unbind();
    }
}
