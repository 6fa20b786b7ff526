/*
 * Thin wrappers over the chat SDK: one marks a conversation read before deleting it, optionally on
 * the server too; the other marks a single message read locally and acknowledges it to its sender.
 */
package com.hyphenate.chat.helper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class ChatControlUtil {

	public static void deleteConversation(EMConversation eMConversation, boolean deleteServerRoam){
		eMConversation.markAllMessagesAsRead();
		EMClient.getInstance().chatManager().deleteConversation(eMConversation.conversationId(), deleteServerRoam);
	}
	
	public static void targetReadMessage(EMConversation conversation, EMMessage message){
		if(conversation != null){
			try{
				// Looks the message up with its read-marking flag set; any failure is ignored.
				conversation.getMessage( message.getMsgId(), true);
			}catch(Exception e){
			}
		}
		
		//直接发送已读标志
		if (message != null) {
			try {
				// If the acknowledgement throws, the local acked and unread flags below are left
				// unchanged.
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
				message.setAcked(true);
				message.setUnread(false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
