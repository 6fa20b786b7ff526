package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.hyphenate.chatbase.utils.EaseSmileUtils;

/** A text message: its text in the bubble. */
public class EaseChatRowText extends EaseChatRow {

    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onCreateBubble(FrameLayout bubble) {
        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.BLACK);
        bubble.addView(contentView);
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        contentView.setText(EaseSmileUtils.getSmiledText(context, body.getMessage()), TextView.BufferType.SPANNABLE);
    }
}
