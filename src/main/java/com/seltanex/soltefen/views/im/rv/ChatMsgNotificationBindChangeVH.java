/*
 * Shows a bind-change notification as a single text line with the avatar and time hidden, and
 * disables the bubble click inherited from ChatMsgNotificationBaseVH.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

public class ChatMsgNotificationBindChangeVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.tv_bind_msg)
    public TextView tvBindMsg;

    ChatMsgNotificationBindChangeVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long time) {
        super.setData(msg, time);
        tvBindMsg.setText(msg.notificationV2Model.msg);
        // INVISIBLE rather than GONE keeps the space of the avatar and time in the layout.
        ivAvatar.setVisibility(View.INVISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty override: tapping opens no URL and sends no statistic.
     */
    @OnClick(R.id.bubble)
    @Override
    void onClick(View view) {
    }
}
