/*
 * Builds and sends app-specific chat messages through the Hyphenate chat manager. These are group
 * exit and join notices, a greeting text on joining a group, typing indicators and friend-accept
 * notices. Most messages come from createMessageCMyInfoTo, which stamps the local user's id and
 * display name. Custom ones go through getCustomMessage, which adds the EM_CUSTOM_MSG flag that
 * ChatMsgTypeHelper reads back. Each send goes through sendMessageToGroupChat or
 * sendMessageToChat, which set recipient and chat type last.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.FriendRelation;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.UserServerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSendCustomMsgUtil {

	public static void sendExitGroupMsg(EMGroup group) {
		if (group != null) {
			// Tagged TYPE_EXIT_GROUP, a custom type that ChatMsgTypeHelper does not accept, so
			// filterSupporttedMessages drops it from displayed lists.
			EMMessage msg = getCustomMessage("退群了");
			msg.setChatType(ChatType.GroupChat);
			msg.setAttribute(ChatMsgTypeHelper.MSG_TYPE, ChatMsgTypeHelper.TYPE_EXIT_GROUP);
			sendMessageToGroupChat(group.getGroupId(), msg);
		}
	}
	
	/**
	 * Sends an ordinary, non-custom group text announcing the newcomer, built with
	 * EMMessage.createSendMessage and so without FROM_UID or FROM_NAME. Nothing is sent if no
	 * relation and name are found or the user or babies are null.
	 */
	public static void sendJoinGroupNormalMessage(final String hx_group_id){
		if (hx_group_id != null){
			EMMessage normalMessage = EMMessage.createSendMessage(Type.TXT);
			List<Baby> babies = Global.getBabies();
			User user = Global.getUser();
			if (user != null && babies != null){
				String nickName = null;

				String babyNickName = null;
				String relationShip = null;
				String babyRelationShip = null;
				
				// The first baby that isDadOrMom wins; otherwise the first baby with a non-empty
				// relation. Example: babies [B1 with empty relation, B2 "aunt", B3 dad] use B3;
				// without B3, they use B2.
				for(int i = 0; i < babies.size(); i ++){
					Baby b = babies.get(i);
					if(b.isDadOrMom()){
						relationShip = b.getDisplayRelation();
						nickName = b.getDisplayName();
						break;
					}
					if (TextUtils.isEmpty(babyRelationShip) && !TextUtils.isEmpty(b.getDisplayRelation())){
						babyRelationShip = b.getDisplayRelation();
						babyNickName = b.getDisplayName();
					}
				}
				
				if (TextUtils.isEmpty(relationShip)){
					relationShip = babyRelationShip;
					nickName = babyNickName;
				}
				
				if (!TextUtils.isEmpty(relationShip) && !TextUtils.isEmpty(nickName)){
                    String txt;
					// An empty location, or China written in either Chinese form or as "china"
					// (case-insensitive), passes an empty third argument, so no origin phrase is
					// added. Any other location is wrapped with chat_group_new_comer_from.
					if (TextUtils.isEmpty(user.translated_location) || "中国".equalsIgnoreCase(user.translated_location) || "中國".equalsIgnoreCase(user.translated_location) || "china".equalsIgnoreCase(user.translated_location)) {
                        txt = Global.getString(R.string.chat_group_new_comer, nickName, relationShip, "");
					} else {
						txt = Global.getString(R.string.chat_group_new_comer, nickName, relationShip, Global.getString(R.string.chat_group_new_comer_from, user.translated_location));
					}
					EMTextMessageBody body = new EMTextMessageBody(txt);
					normalMessage.addBody(body);
					normalMessage.setChatType(ChatType.GroupChat);
					sendMessageToGroupChat(hx_group_id, normalMessage);
				}
			}
		}
	}
	
	/**
	 * The lookup and send run on the NormalEngine executor rather than the caller's thread; after
	 * sending, ChatDataLoadHelper is asked to reload the group.
	 */
	public static void sendJoinGroupMessage(final String group_id){
		if (group_id != null) {
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					EMMessage msg = getCustomMessage(Global.getString(R.string.custom_chat_join_gruop, Global.getUser().getName()));
					msg.setChatType(ChatType.GroupChat);
					msg.setAttribute(ChatMsgTypeHelper.MSG_TYPE, ChatMsgTypeHelper.TYPE_JOIN_GROUP);
					String nickName = ChatMsgGetContentUtil.getDisplayNameForMsgFromServer(group_id, Global.getUser().im_username, true);
					if (!TextUtils.isEmpty(nickName)) {
						msg.setAttribute(ChatMsgTypeHelper.FROM_NAME, nickName);
					}
					sendMessageToGroupChat(group_id, msg);
					ChatDataLoadHelper.getInstance().asyncLoadGroupFromServer(group_id);
				}
			});
		}
	}

	/**
	 * Only for one-to-one chats. The CMD action and MSG_TYPE both carry TYPE_INPUTTING, and a
	 * boolean under the same key says whether typing started or stopped. The recipient is the
	 * conversation id.
	 */
	public static void sendInputingMsg(ChatConversationModel model, boolean isInputting) {
		if(model != null && !model.isGroup() && model.mEMConversation != null) {
			EMMessage msg = createMessageCMyInfoTo(Type.CMD);
			EMCmdMessageBody body = new EMCmdMessageBody(ChatMsgTypeHelper.TYPE_INPUTTING);
			msg.addBody(body);
			msg.setAttribute(ChatMsgTypeHelper.MSG_TYPE, ChatMsgTypeHelper.TYPE_INPUTTING);
			msg.setAttribute(ChatMsgTypeHelper.TYPE_INPUTTING, isInputting );

			String username = model.mEMConversation.conversationId();
			sendMessageToChat(username, msg);
		}
	}

    /**
     * The friend-accept notice carries the new friend's name and id and is the one custom type
     * isStartFriend recognises.
     */
    public static void sendFriendInvited(FriendRelation fr) {
        if (fr != null && !TextUtils.isEmpty(fr.im_username)) {
            EMMessage msg = getCustomMessage(Global.getString(R.string.custom_chat_accepted_apply));
            msg.setAttribute(ChatMsgTypeHelper.TO_NAME, fr.display_name);
            msg.setAttribute(ChatMsgTypeHelper.TO_UID, fr.id);
            msg.setChatType(ChatType.Chat);
            msg.setAttribute(ChatMsgTypeHelper.MSG_TYPE, ChatMsgTypeHelper.TYPE_FRIEND_ACCEPT);
            sendMessageToChat(fr.im_username, msg);
        }
    }
	
	/** * 发送自定义群消息 * @param hx_group_id * @param msg */
	public static void sendMessageToGroupChat(String hx_group_id, EMMessage msg){
		// A null id or message sends nothing and reports nothing; the chat type is forced to
		// GroupChat even if a caller set it earlier.
		if(hx_group_id != null && msg != null) {
			msg.setTo(hx_group_id);
			msg.setChatType(ChatType.GroupChat);
			EMClient.getInstance().chatManager().sendMessage(msg);
		}
	}
	/** * 发送自定义单聊消息 * @param username * @param msg */
	public static void sendMessageToChat(String username, EMMessage msg){
		// The username is the peer's Hyphenate id; the chat type is forced to Chat.
		if(username != null && msg != null) {
			msg.setTo(username);
			msg.setChatType(ChatType.Chat);
			EMClient.getInstance().chatManager().sendMessage(msg);
		}
	}
	/**
	 * The text body is what receivers display, while EM_CUSTOM_MSG makes ChatMsgTypeHelper treat
	 * the message as custom.
	 */
	private static EMMessage getCustomMessage(String txt){
		EMMessage msg = createMessageCMyInfoTo(Type.TXT);
		EMTextMessageBody body = new EMTextMessageBody(txt);
		msg.addBody(body);
		msg.setAttribute(ChatMsgTypeHelper.EM_CUSTOM_MSG,  true);
		msg.setAttribute("em_ignore_notification", true);
		return msg;
	}
	/**
	 * Returns null for null input; otherwise one entry per user in iteration order, keeping
	 * duplicates and null im_username values.
	 */
	public static String[] getHXNames(Collection<User> users) {
		String[] hxArray = null;
		if (users != null ) {
			List<String> hxNames = new ArrayList<String>();
			for(User user : users) {
				hxNames.add(user.im_username);
			}
			
			hxArray = new String[hxNames.size()];
			hxNames.toArray(hxArray);
		}
		
		return hxArray;
	}
	
	/**
	 * Global.getUser() is read without a check, so a logged-in user is a precondition for every
	 * message built here.
	 */
	public static void addMyInfoToMessage(EMMessage msg) {
		msg.setAttribute(ChatMsgTypeHelper.FROM_UID,  Global.getUser().id);
		msg.setAttribute(ChatMsgTypeHelper.FROM_NAME,  ((User) Global.getUser()).display_name);
	}

	public static EMMessage createMessageCMyInfoTo(Type type) {
		EMMessage msg =  EMMessage.createSendMessage(type);
		addMyInfoToMessage(msg);
		
		return msg;
	}
	
	/**
	 * Prefers the nickname from the conversation's member list, then the server record for this
	 * group. Returns null for a null model, a model without chatGroup, or when neither source has
	 * the user.
	 */
	public static String getMyNickName(ChatConversationModel chatConversationModel) {
		String nickName = null;
		if (null != chatConversationModel 
			&& null != chatConversationModel.chatGroup) {
			
			GroupMember memberByName = chatConversationModel.getChatMemberByHxName(Global.getUser().im_username, false);
			if (memberByName != null) {
				nickName = memberByName.nickname;
			} else {
				// 群成员中找不到自己时，从服务端用户信息中获取
				User user = UserServerFactory.getUserByHXNames(Global.getUser().im_username, chatConversationModel.chatGroup.getGroupId());
				if(user != null) {
					nickName = user.nickname;
				}
			}
		}
		
		
		return nickName;
	}

	/**
	 * Does nothing for an empty nickname. Otherwise sets FROM_NAME and, when the group has a name,
	 * an em_apns_ext object whose em_push_title looks like "Ann(Parents):hello". Call it after the
	 * body is set, because the title includes the message content.
	 */
	public static void setAPNSInfo(EMMessage emMsg,String nickName,ChatConversationModel conversationModel){
		if (!TextUtils.isEmpty(nickName)) {
			emMsg.setAttribute(ChatMsgTypeHelper.FROM_NAME, nickName);
			LogHelper.e("ChatSendCustomMsgUtil", "群聊设置群昵称 = " + nickName);
			if (conversationModel != null) {
				String groupName = conversationModel.getGroupModelName();
				if (!TextUtils.isEmpty(groupName)) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("em_push_title", nickName + "(" + groupName + "):" + conversationModel.getMsgContentorNormalMessage(emMsg));
						emMsg.setAttribute("em_apns_ext", jsonObject);
					} catch (JSONException e) {
						LogHelper.e("ChatSendCustomMsgUtil", "em_apns_ext e = " + e.getMessage());
					}
				}
			}
		}
	}
}
