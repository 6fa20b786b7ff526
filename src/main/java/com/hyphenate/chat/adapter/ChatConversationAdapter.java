package com.hyphenate.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.util.DateUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.User;

import java.util.Date;

/**
 * The chat list: one row per conversation with its avatar (the user's, or the group's composed
 * from member avatars), name, a preview (the draft when there is one, else the last message),
 * the time of the last activity and the unread count. The folded stranger conversations
 * (ChatConversationItemModel) show as one row with their summed unread count.
 */
public class ChatConversationAdapter extends BaseAdapter<ChatConversationModel, ConversationViewHolder> {

    public ChatConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public int setContentLayout() {
        return R.layout.chat_conversation_item;
    }

    @Override
    public void initContentLayout(View contentView, ConversationViewHolder holder) {
        holder.initView(contentView);
    }

    @Override
    public ConversationViewHolder createViewHolder(View itemView) {
        return new ConversationViewHolder();
    }

    @Override
    public void setContent(int position, ChatConversationModel model, ConversationViewHolder holder) {
        if (model instanceof ChatConversationItemModel) {
            ChatConversationItemModel strangers = (ChatConversationItemModel) model;
            holder.tvTitle.setText(R.string.chat_stranger_conversation);
            holder.setSingleAvatar(R.drawable.image_head_user2_rounded);
            int unread = 0;
            String preview = "";
            long newest = 0;
            for (ChatConversationModel one : strangers.list) {
                unread += unreadCount(one);
                long at = lastActiveTime(one);
                if (at >= newest) {
                    newest = at;
                    preview = previewText(one);
                }
            }
            holder.tvInfo.setText(preview);
            showTime(holder, Math.max(newest, strangers.lastMsgAt));
            showUnread(holder, unread);
            return;
        }

        holder.tvTitle.setText(model.getName(true));
        if (model.isGroup()) {
            holder.setGroupAvatar(model.getGroupModel(), model.mEMConversation.conversationId(), model.getUsersAvatars(true, false));
        } else {
            User chatUser = model.getChatMember(true);
            if (chatUser != null && !TextUtils.isEmpty(chatUser.getAvatar())) {
                holder.setSingleAvatar(chatUser.getAvatar());
            } else {
                holder.setSingleAvatar(R.drawable.image_head_user2_rounded);
            }
        }
        holder.tvInfo.setText(previewText(model));
        showTime(holder, lastActiveTime(model));
        showUnread(holder, unreadCount(model));
    }

    /** The draft while one is kept, else the last message (or its copy in the conversation EXT). */
    private String previewText(ChatConversationModel model) {
        if (model.hasDraft()) {
            return model.getDraftFromEXT();
        }
        EMConversation conversation = model.mEMConversation;
        EMMessage last = conversation == null ? null : conversation.getLastMessage();
        if (last != null) {
            return model.getMsgContentorNormalMessage(last);
        }
        String saved = model.getLastMsgFromEXT();
        return saved == null ? "" : saved;
    }

    /** Newest of the last message, the saved last-message time and the draft time; 0 when none. */
    private long lastActiveTime(ChatConversationModel model) {
        long at = Math.max(model.getLastMsgAtFromEXT(), model.hasDraft() ? model.getDraftAtFromEXT() : 0);
        EMConversation conversation = model.mEMConversation;
        EMMessage last = conversation == null ? null : conversation.getLastMessage();
        if (last != null) {
            at = Math.max(at, last.getMsgTime());
        }
        return at;
    }

    private int unreadCount(ChatConversationModel model) {
        return model.mEMConversation == null ? 0 : model.mEMConversation.getUnreadMsgCount();
    }

    private void showTime(ConversationViewHolder holder, long time) {
        if (holder.tvTime == null) {
            return;
        }
        if (time > 0) {
            holder.tvTime.setText(DateUtils.getTimestampString(new Date(time)));
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.INVISIBLE);
        }
    }

    /** The badge shows the count, capped as "99+", and hides at 0. */
    private void showUnread(ConversationViewHolder holder, int unread) {
        if (holder.tvUnread == null) {
            return;
        }
        if (unread > 0) {
            holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.tvUnread.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
    }
}
