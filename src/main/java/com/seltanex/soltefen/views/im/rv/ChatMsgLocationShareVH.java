package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.model.attach.RequestLocationModel;

/**
 * Row of a member's answer sharing its location (action "share"): the receiver (left) sees title and content, the sender (right) senderTitle and
 * senderContent, as in the location-permission rows.
 */
class ChatMsgLocationShareVH extends ChatMsgBaseVH {

    private final TextView tvTitle;
    private final TextView tvContent;

    ChatMsgLocationShareVH(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.request_title);
        tvContent = itemView.findViewById(R.id.request_content);
    }

    @Override
    void setData(MsgVM msg, long prevTimeMillis) {
        super.setData(msg, prevTimeMillis);
        RequestLocationModel model = msg.requestLocationModel;
        boolean left = msg.gravity == MsgGravity.LEFT;
        String title = model == null ? "" : (left ? model.title : model.senderTitle);
        String content = model == null ? "" : (left ? model.content : model.senderContent);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}
