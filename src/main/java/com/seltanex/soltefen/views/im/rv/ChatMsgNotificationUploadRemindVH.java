/*
 * Shows an upload reminder as a single title line. It uses msg from the inherited data field after
 * the base setData has run, and caps the width at the base holder's bubbleMaxWidth.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

class ChatMsgNotificationUploadRemindVH extends ChatMsgNotificationBaseVH {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    ChatMsgNotificationUploadRemindVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM d, long baby_id) {
        super.setData(d, baby_id);

        tvTitle.setText(data.msg);
        tvTitle.setMaxWidth(bubbleMaxWidth);
    }
}
