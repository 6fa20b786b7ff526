/*
 * Builds the preview text for a conversation's last message and resolves a sender's display name
 * for group messages. getDisplayFromLastMessage prefixes the preview with the sender name in
 * groups. It takes that name first from the message's FROM_NAME attribute, otherwise from
 * getDisplayNameForMsg. getDisplayNameForMsg asks the conversation's member list and then
 * getDisplayNameForMsgFromServer, which falls back to the local user or a profile fetched through
 * UserProfileManager.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.parse.UserProfileManager;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;

public class ChatMsgGetContentUtil {

	/**
	 * Returns null when there is no conversation or last message, or when the last message is a
	 * custom text message. It also returns null when the local user sent the message, matched
	 * case-insensitively on im_username. One-to-one chats get the plain content. In a group,
	 * sender "Ann" with content "hi" yields "Ann:hi".
	 */
	public static String getDisplayFromLastMessage(ChatConversationModel conversationModel) {
		String displayName = null;
		if (conversationModel != null && conversationModel.mEMConversation != null && conversationModel.mEMConversation.getLastMessage() != null) {
			EMMessage msg = conversationModel.mEMConversation.getLastMessage();
			if (msg.getBody() instanceof EMTextMessageBody && ChatMsgTypeHelper.isCustomMessage(msg)) {
				return null;
			}

			String series = conversationModel.getMsgContentorNormalMessage(msg);
			if (TextUtils.isEmpty(Global.getUser().im_username) || !Global.getUser().im_username.equalsIgnoreCase(msg.getFrom())) {
				if (conversationModel.isGroup()) {
					String nameoffrom = msg.getStringAttribute(ChatMsgTypeHelper.FROM_NAME, null);
					if (!TextUtils.isEmpty(nameoffrom)) {
						displayName = nameoffrom + ":" + series;
					} else {
						nameoffrom = getDisplayNameForMsg(conversationModel, msg);
						if (!TextUtils.isEmpty(nameoffrom)) {
							displayName = nameoffrom + ":" + series;
						}else{
							displayName = series;
						}
						// Only on this fallback path are the built preview and the message time
						// stored on the model as the last message, its time and the update time;
						// the FROM_NAME path stores nothing.
						conversationModel.setLastMsgFromEXT(displayName);
						conversationModel.setLastMsgAtFromEXT(msg.getMsgTime());
						conversationModel.setLastUpdateAtFromEXT(msg.getMsgTime());
					}
				} else {
					displayName = series;
				}
			}

		}
		return displayName;
	}

	/**
	 * Returns an empty string rather than null for one-to-one chats, null inputs or a group with
	 * an empty id. A sender missing from the UI member list triggers the server lookup, whose
	 * result may be null.
	 */
	public static String getDisplayNameForMsg(ChatConversationModel conversationModel, EMMessage msg) {
		String displayName = "";
		if (conversationModel != null && msg != null && conversationModel.isGroup() && !TextUtils.isEmpty(conversationModel.chatGroup.getGroupId())) {
			GroupMember chatMember = conversationModel.getChatMemberByHxNameOnUI(msg.getFrom());
			if(chatMember == null){
				displayName = getDisplayNameForMsgFromServer(conversationModel.chatGroup.getGroupId(), msg.getFrom(), false);
			}else{
				displayName = chatMember.getName();
			}
		}

		return displayName;
	}

	/**
	 * Looks up the display name of a group member, falling back to the local user or the user profile.
	 * @param groupId
	 * @param from_hx_name
	 * @param isNickNam
	 */
	public static String getDisplayNameForMsgFromServer(String groupId, String from_hx_name, boolean isNickNam) {
		String displayName = null;
		if (groupId != null && from_hx_name != null) {
			// With isNickNam false, the lookup order is the group-scoped user from
			// UserServerFactory, then the local user when the name matches im_username, then
			// UserProfileManager.
			User user = UserServerFactory.getUserByHXNames(from_hx_name, groupId);
			if (user == null) {
                 if (from_hx_name.equalsIgnoreCase(Global.getUser().im_username)) {
                     if (!isNickNam){
				        displayName = Global.getUser().getName();
                     }
				 } else {
                     if (!isNickNam){
                         user = UserProfileManager.getUserOnThread(from_hx_name, false, null);
                         if (user != null) {
                             displayName = user.getName();
                         }
                     }
				}
			} else {
		          if (!isNickNam){
                      // The server record supplies display_name, whereas both fallbacks use
                      // getName().
                      displayName = user.display_name;
                  }
			}
		}

		return displayName;
	}
}
