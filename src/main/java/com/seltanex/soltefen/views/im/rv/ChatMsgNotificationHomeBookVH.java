/*
 * Shows a home book notification as two text lines, an action line and a content line. Both come
 * from the notification model and depend on this message's gravity.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

public class ChatMsgNotificationHomeBookVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;
    @BindView(R.id.tv_home_book_action)
    public TextView tv_home_book_action;
    @BindView(R.id.tv_home_book_content)
    public TextView tv_home_book_content;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.tv_label_name)
    public TextView tvLabelName;

    ChatMsgNotificationHomeBookVH(View itemView) {
        super(itemView);
    }


    @Override
    void setData(MsgVM data, long position) {
        super.setData(data, position);
        // Positions 0 and 1 select the action and the content text, and they are set after the
        // base setData has run.
        tv_home_book_action.setText(data.notificationV2Model.getTextByPosition(data.gravity, 0));
        tv_home_book_content.setText(data.notificationV2Model.getTextByPosition(data.gravity, 1));
    }
}
