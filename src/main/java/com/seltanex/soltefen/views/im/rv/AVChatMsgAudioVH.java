/*
 * Row holder for audio and video call records: the base class binds the shared fields, then the
 * message text is shown.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.model.MsgVM;

class AVChatMsgAudioVH extends ChatMsgBaseVH {
    @BindView(R.id.tvMessage)
    TextView tvMessage;

    AVChatMsgAudioVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long lastTime) {
        super.setData(msg, lastTime);
        tvMessage.setText(msg.text);

        // Hidden after the base bind, so these markers stay hidden whatever the base bind set on
        // them.
        tvRead.setVisibility(View.GONE);
        tvSendSuccess.setVisibility(View.GONE);
    }
}
