package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatClickSpanGeneralUtil;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;

/**
 * A supported custom message of the app (someone joined the group, a friend request was
 * accepted): a centred notice whose user names open their profiles.
 */
public class EaseChatRowCustom extends EaseChatRow {

    protected TextView noticeView;

    public EaseChatRowCustom(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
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
        ChatClickSpanGeneralUtil.showCutsomMessage(noticeView, message, true);
    }
}
