/*
 * Adapts ChatConversationModel items to rows built from chat_pick_conversation_item, each bound
 * through a PickConversationViewHolder. For an ordinary conversation it shows the display name and
 * either a group avatar or a single user's avatar. Entries of type ChatConversationItemModel get
 * no content set here.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.adapter.BaseAdapter;
import com.hyphenate.chatbase.model.ChatConversationItemModel;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.User;

public class ChatPickConversationAdapter extends BaseAdapter<ChatConversationModel,PickConversationViewHolder> {
    public ChatPickConversationAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public int setContentLayout() {
        return R.layout.chat_pick_conversation_item;
    }

    @Override
    public void initContentLayout(View convertView, PickConversationViewHolder viewHodle) {
        viewHodle.initView(convertView);
    }

    @Override
    public void setContent(final int position, ChatConversationModel object, PickConversationViewHolder viewHodle) {
        // The row's model is fetched by position from the adapter's own data.
        final ChatConversationModel model = (getItem(position));
        if(model instanceof ChatConversationItemModel){
        }else {
            viewHodle.tvTitle.setText(model.getName(true));
            // Group rows pass the conversation id as the key that the holder uses to match an
            // asynchronous avatar load back to the row. Single rows fall back to the default
            // rounded head image when the member is missing or has no avatar URL.
            if (model.isGroup()) {
                // group chat
                viewHodle.setGroupAvatar(model.getGroupModel(), model.mEMConversation.conversationId(), model.getUsersAvatars(true, false));
            } else {
                // single chat
                User chatUser = model.getChatMember(true);
                // 如果chatUser不能获取, 可能是临时陌生人
                if (null != chatUser && !TextUtils.isEmpty(chatUser.getAvatar())) {
                    viewHodle.setSingleAvatar(chatUser.getAvatar());
                } else {
                    viewHodle.setSingleAvatar(R.drawable.image_head_user2_rounded);
                }
            }
        }
    }

    @Override
    public PickConversationViewHolder createViewHolder(View convertView) {
        // The holder is created empty. Its views are bound later, when initContentLayout calls
        // initView.
        return new PickConversationViewHolder();
    }
}
