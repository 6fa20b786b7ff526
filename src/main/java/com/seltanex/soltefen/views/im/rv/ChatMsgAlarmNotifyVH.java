/*
 * Row holder for alarm notifications: after the base bind, it fills a title and a content line
 * from the message's notification model, asking for positions 0 and 1 with the message's gravity.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

public class ChatMsgAlarmNotifyVH extends ChatMsgBaseVH {
    @BindView(R.id.tv_alarm_title)
    TextView tvAlarmTitle;
    @BindView(R.id.tv_alarm_content)
    TextView tvAlarmContent;
    @BindView(R.id.layoutRoot)
    public LinearLayout layoutRoot;

    ChatMsgAlarmNotifyVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long lastTime) {
        super.setData(msg, lastTime);
        // notificationV2Model is dereferenced without a check, so every alarm message must carry
        // one.
        tvAlarmTitle.setText(msg.notificationV2Model.getTextByPosition(msg.gravity, 0));
        tvAlarmContent.setText(msg.notificationV2Model.getTextByPosition(msg.gravity, 1));
    }
}
