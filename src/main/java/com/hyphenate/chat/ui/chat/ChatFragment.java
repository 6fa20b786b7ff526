/*
 * Customizes the base chat fragment and registers itself as the base fragment's listener before
 * the base view setup. Outgoing messages get the local user's info attached; avatar taps open a
 * profile, and long-pressing a group member's avatar inserts an @-mention into the input. Member
 * lookups first use the conversation's cached data and otherwise fetch the user on the
 * NormalEngine executor. A long press on a bubble offers copy for text and delete for every
 * message, and a row provider picks custom or unsupported rows for custom text messages.
 */
package com.hyphenate.chat.ui.chat;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chat.helper.ChatSendCustomMsgUtil;
import com.hyphenate.chat.helper.ProfileUtil;
import com.hyphenate.chat.parse.UserProfileManager;
import com.hyphenate.chat.ui.menudialog.MenuBaseDialog;
import com.hyphenate.chat.ui.menudialog.MenuBaseItem;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRow;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowCustom;
import com.hyphenate.chatbase.widget.chatrow.EaseChatRowUnsupported;
import com.hyphenate.chatbase.widget.chatrow.EaseCustomChatRowProvider;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {
	public static final int MESSAGE_TYPE_CUSTOM_MSG = 1 ;
	public static final int MESSAGE_TYPE_UNSUPPORT = 2 ;

	@Override
	protected void setUpView() {
		// Set before the base setup runs, so the listener is already in place during it.
		setChatFragmentListener(this);
		super.setUpView();
	}

	@Override
	protected void registerExtendMenuItem() {
		//use the menu in base class
		super.registerExtendMenuItem();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		ChatSendCustomMsgUtil.addMyInfoToMessage(message);
	}

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider() ;
    }

    @Override
    public void onAvatarClick(EMMessage message, ChatConversationModel currentConversationModel, String messageFromUserHxName) {
        if(currentConversationModel != null){
            // In groups, a sent message opens the current user's profile, and a received one
            // resolves the sender by the name passed in.
            if(currentConversationModel.isGroup()){
                //点击群头像
                if(message.direct() == EMMessage.Direct.SEND)
                    ProfileUtil.startProfileActivity(getActivity(), Global.getUser().id);
                else{
                    GroupMember member = currentConversationModel.getChatMemberByHxNameOnUI(messageFromUserHxName);
                    if(member != null && member.user != null)
                        ProfileUtil.startProfileActivity(getActivity(), member.user.id);
                    else{
                        // When the conversation has no user for this name, the profile is fetched
                        // off the UI thread, and the profile screen opens only if a user comes
                        // back.
                        NormalEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                User user = UserProfileManager.getUserOnThread(messageFromUserHxName, false, null);
                                if(user != null)
                                    ProfileUtil.startProfileActivity(getActivity(), user.id);
                            }
                        });
                    }
                }
            }else{
                //点击个人头像
                User currentUser;
                // In a one-to-one chat getChatMember(true) gives the peer; any other sender name
                // means the tap was on the local user's own avatar.
                User fromUser = currentConversationModel.getChatMember(true);
                //当点击左侧气泡时，判断是不是点的对方，如果不是则点的是自己
                if(messageFromUserHxName.equals(fromUser.im_username)) currentUser = fromUser;
                else currentUser = Global.getUser();
                if(currentUser != null){
                    ProfileUtil.startProfileActivity(getActivity(), currentUser.id);
                }
            }
        }
    }

    @Override
    public void onAvatarLongClick(EMMessage message, ChatConversationModel currentConversationModel, String messageFromUserHxName) {
        if(currentConversationModel != null && currentConversationModel.isGroup()){
            // Only received messages in groups lead to a mention; own messages and one-to-one
            // chats are ignored.
            if(message.direct() != EMMessage.Direct.SEND){
                GroupMember member = currentConversationModel.getChatMemberByHxNameOnUI(messageFromUserHxName);
                // A member known to the conversation is mentioned at once, at the current end of
                // the input text; otherwise the user is fetched in the background.
                if(member != null && member.user != null)
                    atPeople(getInputText().length(), member.getName(), member.user);
                else{
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            final User user = UserProfileManager.getUserOnThread(messageFromUserHxName, false, null);
                            if(user != null){
                                // The mention edits the input view, so it is posted back to the UI
                                // thread after the background fetch.
                                SolteFenApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        atPeople(getInputText().length(), user.nickname, user);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		//消息框点击事件，如需覆盖，return true
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		List<MenuBaseItem> list = new ArrayList<>();
		// Copy is offered only for text messages because the copy handler casts the body to
		// EMTextMessageBody.
		if (message.getType() == EMMessage.Type.TXT) {
			list.add(new MenuBaseItem(R.string.copy_message, R.string.copy_message, 0, message));
		}
		list.add(new MenuBaseItem(R.string.delete_message, R.string.delete_message, 0, message));
		MenuBaseDialog.showMenuDailog(getActivity(), list, menuSelectedListener);
	}

	/**
	 * The switch matches data.id against the string resource ids passed when the items were built
	 * in onMessageBubbleLongClick.
	 */
	MenuBaseDialog.OnSelectedListener menuSelectedListener = new MenuBaseDialog.OnSelectedListener(){
        @Override
        public void onSelected(int index, MenuBaseItem data) {
            switch (data.id){
				case R.string.copy_message:
					clipboard.setText(((EMTextMessageBody)contextMenuMessage.getBody()).getMessage());
					break;
				case R.string.delete_message:
					// Removes the message from the conversation, then refreshes the list so its
					// row goes away.
					conversation.removeMessage(contextMenuMessage.getMsgId());
					messageList.refresh();
					break;
            }
        }
    };

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		//扩展菜单点击事件
		return false;
	}

    /**
     * Type 0 stays with the default rows; custom text messages get 1 when supported and 2
     * otherwise, which fits the count of two custom types.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // 定义消息类型,两种自定义消息类型.
            return 2 ;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Both results need a text message; for example, a custom text message that
            // isSupporttedCustomMessage rejects yields MESSAGE_TYPE_UNSUPPORT.
            if (message.getType() == EMMessage.Type.TXT && ChatMsgTypeHelper.isCustomMessage(message)) {
                if(ChatMsgTypeHelper.isSupporttedCustomMessage(message)) {
                    return MESSAGE_TYPE_CUSTOM_MSG ;
                }else {
                    return MESSAGE_TYPE_UNSUPPORT ;
                }
            }
            // 默认消息的type
            return 0 ;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, EaseMessageAdapter adapter) {
            if(message.getType() == EMMessage.Type.TXT){
                if(ChatMsgTypeHelper.isCustomMessage(message)) {
                    if(ChatMsgTypeHelper.isCustomMessage(message)) {
                        if(ChatMsgTypeHelper.isSupporttedCustomMessage(message)) {
                            return new EaseChatRowCustom(getActivity() , message , position , adapter) ;
                        }else {
                            return new EaseChatRowUnsupported(getActivity() , message , position , adapter) ;
                        }
                    }
                }
            }
            // Returned for non-text and non-custom messages, the same cases getCustomChatRowType
            // maps to 0.
            return null;
        }
    }

}
