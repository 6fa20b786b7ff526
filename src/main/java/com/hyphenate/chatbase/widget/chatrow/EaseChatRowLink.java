package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

/**
 * A shared link (a text message marked as link content): its icon and title, or the message text
 * when it has no title. Tapping it goes to the list's bubble-click listener, which opens it.
 */
public class EaseChatRowLink extends EaseChatRow {

    protected ImageView iconView;
    protected TextView titleView;

    public EaseChatRowLink(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onCreateBubble(FrameLayout bubble) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int size = DeviceUtils.dpToPx(48.0);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(iconView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(3);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(DeviceUtils.dpToPx(8.0), 0, 0, 0);
        box.addView(titleView, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(180.0), LinearLayout.LayoutParams.WRAP_CONTENT));
        bubble.addView(box);
    }

    @Override
    protected void onSetUpView() {
        String title = message.getStringAttribute(ChatMsgTypeHelper.LINK_TITLE, null);
        if (TextUtils.isEmpty(title)) {
            title = ((EMTextMessageBody) message.getBody()).getMessage();
        }
        titleView.setText(title);
        String icon = message.getStringAttribute(ChatMsgTypeHelper.LINK_ICON, null);
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().show(icon, iconView);
        }
    }
}
