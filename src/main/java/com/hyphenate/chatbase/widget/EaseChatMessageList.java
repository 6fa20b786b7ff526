package com.hyphenate.chatbase.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The messages of one conversation: a ListView of chat rows inside a pull-down refresh layout
 * (the chat screen loads older messages on the pull). {@link #init} binds it to the conversation;
 * before that there is no adapter.
 */
public class EaseChatMessageList extends FrameLayout {

    /** What a tap or long press on the parts of a row asks for. */
    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /** True when the tap was handled, so the row does nothing more. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(EMMessage message, String username);

        void onUserAvatarLongClick(EMMessage message, String username);

        /** A row for message was shown (again). */
        void onTargetRead(EMMessage message);
    }

    protected final SwipeRefreshLayout swipeRefreshLayout;
    protected final ListView listView;
    protected EaseMessageAdapter messageAdapter;
    private boolean showUserNick;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listView.setStackFromBottom(false);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the conversation with toChatUsername, jumping to its newest message. rowProvider
     * (may be null) supplies rows for the screen's own message kinds.
     */
    public void init(ChatConversationModel chatConversationModel, String toChatUsername,
                     EMConversation.EMConversationType chatType, EaseCustomChatRowProvider rowProvider) {
        messageAdapter = new EaseMessageAdapter(getContext(), chatConversationModel, toChatUsername, chatType, listView);
        messageAdapter.setShowUserNick(showUserNick);
        messageAdapter.setCustomChatRowProvider(rowProvider);
        if (itemClickListener != null) {
            messageAdapter.setItemClickListener(itemClickListener);
        }
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        if (messageAdapter != null) {
            messageAdapter.setShowUserNick(showUserNick);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** The adapter, or null before {@link #init}. */
    public EaseMessageAdapter getAdapter() {
        return messageAdapter;
    }

    /** The message at position, or null. */
    public EMMessage getItem(int position) {
        return messageAdapter == null ? null : messageAdapter.getItem(position);
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /** Reloads and shows the newest message. */
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    /** Reloads and shows the message at position. */
    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }
}
