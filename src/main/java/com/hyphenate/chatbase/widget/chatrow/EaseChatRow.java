package com.hyphenate.chatbase.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.hyphenate.chatbase.widget.EaseChatMessageList;
import com.hyphenate.util.DateUtils;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.User;

import java.util.Date;

/**
 * One row of the message list: the time (when the previous message is not close in time), the
 * sender's avatar and, where the list shows nicks, name, the bubble the subclass fills, and for
 * sent messages the sending spinner or the failed mark that offers a resend. Received messages sit
 * on the left, sent ones on the right. Subclasses make the bubble's content once
 * ({@link #onCreateBubble}) and fill it for each message ({@link #onSetUpView}).
 */
public abstract class EaseChatRow extends LinearLayout {

    protected final Context context;
    protected final EaseMessageAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    protected final TextView timeStampView;
    protected final ImageView userAvatarView;
    protected final TextView usernickView;
    protected final FrameLayout bubbleLayout;
    protected final ProgressBar progressBar;
    protected final ImageView statusView;
    private final LinearLayout contentRow;
    private final LinearLayout bubbleColumn;

    public EaseChatRow(Context context, EMMessage message, int position, EaseMessageAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        int pad = DeviceUtils.dpToPx(8.0);
        setPadding(pad, pad / 2, pad, pad / 2);

        timeStampView = new TextView(context);
        timeStampView.setGravity(Gravity.CENTER);
        timeStampView.setTextSize(12);
        timeStampView.setTextColor(Color.GRAY);
        addView(timeStampView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentRow = new LinearLayout(context);
        contentRow.setOrientation(HORIZONTAL);
        addView(contentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int avatarSize = DeviceUtils.dpToPx(40.0);
        userAvatarView = new ImageView(context);
        userAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bubbleColumn = new LinearLayout(context);
        bubbleColumn.setOrientation(VERTICAL);
        usernickView = new TextView(context);
        usernickView.setTextSize(12);
        usernickView.setTextColor(Color.GRAY);
        bubbleColumn.addView(usernickView);
        bubbleLayout = new FrameLayout(context);
        bubbleLayout.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        bubbleColumn.addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        statusView = new ImageView(context);
        statusView.setImageResource(android.R.drawable.stat_notify_error);

        boolean sent = message.direct() == EMMessage.Direct.SEND;
        LayoutParams side = new LayoutParams(avatarSize, avatarSize);
        LayoutParams column = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        column.leftMargin = column.rightMargin = pad;
        LayoutParams status = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        status.gravity = Gravity.CENTER_VERTICAL;
        if (sent) {
            // [status][bubble][avatar], bubble pushed to the right.
            bubbleColumn.setGravity(Gravity.END);
            usernickView.setGravity(Gravity.END);
            contentRow.addView(progressBar, status);
            contentRow.addView(statusView, new LayoutParams(status));
            contentRow.addView(bubbleColumn, column);
            contentRow.addView(userAvatarView, side);
        } else {
            contentRow.addView(userAvatarView, side);
            contentRow.addView(bubbleColumn, column);
            contentRow.addView(progressBar, status);
            contentRow.addView(statusView, new LayoutParams(status));
        }
        setBubbleBackground(sent);

        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null || !itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                }
                return true;
            }
        });
        userAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(EaseChatRow.this.message, EaseChatRow.this.message.getFrom());
                }
            }
        });
        userAvatarView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(EaseChatRow.this.message, EaseChatRow.this.message.getFrom());
                }
                return true;
            }
        });
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(EaseChatRow.this.message);
                }
            }
        });

        onCreateBubble(bubbleLayout);
    }

    /** Adds the bubble's views; called once per row. */
    protected abstract void onCreateBubble(FrameLayout bubble);

    /** Shows {@link #message} in the bubble. */
    protected abstract void onSetUpView();

    /** What a bubble tap does when the list's listener does not take it; nothing by default. */
    protected void onBubbleClick() {
    }

    /**
     * Binds the row to message (rows are recycled between messages of the same view type).
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpTimeStamp();
        setUpSender();
        setUpStatus();
        onSetUpView();
    }

    private void setBubbleBackground(boolean sent) {
        Drawable custom = adapter == null ? null : (sent ? adapter.getMyBubbleBg() : adapter.getOtherBuddleBg());
        if (custom != null) {
            bubbleLayout.setBackground(custom);
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DeviceUtils.dpToPx(8.0));
        bg.setColor(sent ? Color.rgb(0xA0, 0xE7, 0x5A) : Color.WHITE);
        bubbleLayout.setBackground(bg);
    }

    private void setUpTimeStamp() {
        EMMessage previous = position > 0 ? adapter.getItem(position - 1) : null;
        if (previous != null && DateUtils.isCloseEnough(message.getMsgTime(), previous.getMsgTime())) {
            timeStampView.setVisibility(GONE);
        } else {
            timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            timeStampView.setVisibility(VISIBLE);
        }
    }

    /** Avatar of the sender; in group chats, when the list shows nicks, the sender's name too. */
    private void setUpSender() {
        String avatar = null;
        String nick = null;
        if (message.direct() == EMMessage.Direct.SEND) {
            User me = Global.getUser();
            if (me != null) {
                avatar = me.getAvatar();
                nick = me.getName();
            }
        } else if (message.getChatType() != EMMessage.ChatType.Chat) {
            GroupMember member = adapter.conversationMembersCache.get(message.getFrom());
            if (member != null) {
                avatar = member.getAvatar();
                nick = member.getName();
            }
        } else if (adapter.chatConversationModel != null) {
            User other = adapter.chatConversationModel.getChatMember(false);
            if (other != null) {
                avatar = other.getAvatar();
                nick = other.getName();
            }
        }
        if (TextUtils.isEmpty(avatar)) {
            userAvatarView.setImageResource(R.drawable.image_head_user2_rounded);
        } else {
            ImageLoaderHelper.getInstance().showCircle(avatar, userAvatarView, R.drawable.image_head_user2_rounded);
        }
        boolean showNick = adapter.isShowUserNick() && message.direct() == EMMessage.Direct.RECEIVE;
        usernickView.setText(showNick ? (TextUtils.isEmpty(nick) ? message.getFrom() : nick) : "");
        usernickView.setVisibility(showNick ? VISIBLE : GONE);
    }

    /** Spinner while a sent message is on its way, the failed mark when it did not go. */
    private void setUpStatus() {
        if (message.direct() != EMMessage.Direct.SEND) {
            progressBar.setVisibility(GONE);
            statusView.setVisibility(GONE);
            return;
        }
        EMMessage.Status status = message.status();
        progressBar.setVisibility(status == EMMessage.Status.INPROGRESS || status == EMMessage.Status.CREATE ? VISIBLE : GONE);
        statusView.setVisibility(status == EMMessage.Status.FAIL ? VISIBLE : GONE);
        if (status == EMMessage.Status.INPROGRESS || status == EMMessage.Status.CREATE) {
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    adapter.refresh();
                }

                @Override
                public void onError(int code, String error) {
                    adapter.refresh();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    /**
     * Shows the row as a centred notice of the conversation (no avatar, name or status) in a grey
     * bubble; for rows of system messages. Call from {@link #onSetUpView()}.
     */
    protected void setNoticeStyle() {
        userAvatarView.setVisibility(GONE);
        usernickView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        statusView.setVisibility(GONE);
        bubbleColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DeviceUtils.dpToPx(4.0));
        bg.setColor(Color.argb(0x33, 0, 0, 0));
        bubbleLayout.setBackground(bg);
    }

    /** True when the message belongs to a group or chat room, not a single chat. */
    protected boolean isGroupMessage() {
        return adapter.conversation != null && adapter.conversation.getType() != EMConversation.EMConversationType.Chat;
    }
}
