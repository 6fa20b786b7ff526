package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.seltanex.soltefen.R;

/**
 * A custom message of a kind this version of the app cannot show: a centred notice saying so.
 */
public class EaseChatRowUnsupported extends EaseChatRow {

    protected TextView noticeView;

    public EaseChatRowUnsupported(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onCreateBubble(FrameLayout bubble) {
        noticeView = new TextView(context);
        noticeView.setTextSize(12);
        noticeView.setTextColor(Color.WHITE);
        noticeView.setGravity(Gravity.CENTER);
        bubble.addView(noticeView);
    }

    @Override
    protected void onSetUpView() {
        setNoticeStyle();
        noticeView.setText(R.string.chat_msg_unsupported);
    }
}
