/*
 * Classifies chat messages by the attributes the app attaches: the EM_CUSTOM_MSG flag, MSG_TYPE
 * and related keys. It decides which messages the app can show. isSupporttedMessage, used by
 * filterSupporttedMessages, also hands each rejected message to ChatControlUtil.targetReadMessage
 * as a side effect. hasAtMeForMsg detects mentions by matching both MSG_AT_LIST entries and the
 * "@name" text against the local user's id and names. The string constants are the attribute keys
 * and type values that ChatSendCustomMsgUtil writes.
 */
package com.hyphenate.chat.helper;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatbase.model.MsgAtModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMsgTypeHelper {
    private static ChatMsgTypeHelper mInstance = null;
    
    /**
     * Created lazily under the class lock; every helper here is static, so the instance carries no
     * state.
     */
    public static synchronized ChatMsgTypeHelper getInstance() {
    	if(mInstance == null) {
    		mInstance = new ChatMsgTypeHelper();
    	}
    	
    	
    	return mInstance;
    }
    
	/**
	 * Boolean attribute key set by ChatSendCustomMsgUtil.getCustomMessage; when absent, the
	 * message counts as ordinary.
	 */
	public static final String EM_CUSTOM_MSG = "EM_CUSTOM_MSG";

	public static final String FROM_UID = "FROM_UID";
	public static final String FROM_NAME = "FROM_NAME";
	public static final String FROM_AVATAR = "FROM_AVATAR";
	public static final String TO_UID = "TO_UID";
	public static final String TO_NAME = "TO_NAME";
	public static final String GROUP_NAME = "GROUP_NAME";

	public static boolean isCustomMessage(EMMessage msg){
		return msg.getBooleanAttribute(ChatMsgTypeHelper.EM_CUSTOM_MSG, false);
	}
	
	/**
	 * IMAGE, LOCATION and VOICE pass. TXT passes unless it is custom, in which case only
	 * friend-accept and join-group types pass. Any other type, such as CMD, fails, and every
	 * failure calls ChatControlUtil.targetReadMessage with a null first argument.
	 */
	public static boolean isSupporttedMessage(EMMessage msg){
		boolean isSupporttedMsg = false;
		if (msg.getType() == EMMessage.Type.IMAGE || msg.getType() == EMMessage.Type.TXT || msg.getType() == EMMessage.Type.LOCATION || msg.getType() == EMMessage.Type.VOICE ){
			isSupporttedMsg = true;
		}
		if (msg.getType() == EMMessage.Type.TXT) {
			boolean isCustomMsg = msg.getBooleanAttribute(EM_CUSTOM_MSG, false);
			if (!isCustomMsg) {
				//普通文本消息
                      isSupporttedMsg = true;
			} else {
				//自定义消息
				isSupporttedMsg = isSupporttedCustomMessage(msg);
			}
		}
		if (!isSupporttedMsg){
			ChatControlUtil.targetReadMessage(null, msg);
		}
		return isSupporttedMsg;
	}

	/**
	 * Returns null for null input and a new list otherwise. Non-custom messages are kept without
	 * calling isSupporttedMessage, so only custom ones can trigger its side effect. Example:
	 * [plain text, custom TYPE_EXIT_GROUP, custom TYPE_JOIN_GROUP] keeps the first and third.
	 */
	public static List<EMMessage> filterSupporttedMessages(List<EMMessage> messages){
		List<EMMessage> tmp = null;
		if (messages != null){
			tmp = new ArrayList<EMMessage>();
			for (EMMessage m : messages){
				if (isCustomMessage(m) && !isSupporttedMessage(m)){
					continue;
				}
				tmp.add(m);
			}
		}
		return tmp;
	}

	//add custom msg
	public static boolean isSupporttedCustomMessage(EMMessage msg){
		boolean isSupporttedCustomMsg = false;
			boolean isCustomMsg = msg.getBooleanAttribute(EM_CUSTOM_MSG, false);
			String msgType = msg.getStringAttribute(MSG_TYPE, null);
			// Type matching is case-insensitive; join-group and friend-accept are the only custom
			// types accepted, so exit-group, create-group and the rest are rejected.
			if (isCustomMsg && !TextUtils.isEmpty(msgType) && (ChatMsgTypeHelper.TYPE_FRIEND_ACCEPT.equalsIgnoreCase(msgType)//add friend
			|| ChatMsgTypeHelper.TYPE_JOIN_GROUP.equalsIgnoreCase(msgType))) {
				isSupporttedCustomMsg = true;
			}
		return isSupporttedCustomMsg;
	}

	/**
	 * Same test as isSupporttedCustomMessage, narrowed to the friend-accept type.
	 */
	public static boolean isStartFriend(EMMessage msg) {
		boolean isCustomMsg = msg.getBooleanAttribute(EM_CUSTOM_MSG, false);
		String msgType = msg.getStringAttribute(MSG_TYPE, null);
		return isCustomMsg && !TextUtils.isEmpty(msgType) && (ChatMsgTypeHelper.TYPE_FRIEND_ACCEPT.equalsIgnoreCase(msgType));
	}
	
	public static final String MSG_AT = "MSG_AT";
	public static final String MSG_AT_LIST = "MSG_AT_LIST";
	public static final char AT_END_INDICATOR = '\u2005';

	public static boolean hasAtMeForMsg(EMMessage msg){
		boolean hasAtMe = false;
		if (isSupporttedMessage(msg) && !isSupporttedCustomMessage(msg) && msg.getType() == EMMessage.Type.TXT) {
				if (!msg.getBooleanAttribute(ChatMsgTypeHelper.MSG_AT, false)) {
					return false;
				}
				JSONArray atList = null;
				try {
					// A missing or malformed list attribute throws here and leaves atList null,
					// which makes the result false.
					atList = msg.getJSONArrayAttribute(ChatMsgTypeHelper.MSG_AT_LIST);
				} catch (Exception e1) {
				}
		if (atList != null && atList.length() > 0) {
			String myUID = String.valueOf(Global.getUser().id);
			String nickName = ((User) Global.getUser()).display_name;
			EMTextMessageBody body = (EMTextMessageBody)msg.getBody();
			String text = body.getMessage();
			if(!TextUtils.isEmpty(text) && text.indexOf("@") >= 0) {
					boolean isNameAt = false;
					boolean isNameAtByOldName = false;
					isNameAt = text.indexOf("@"+nickName + ChatMsgTypeHelper.AT_END_INDICATOR) >= 0;
					
					boolean isIdAt = false;
					JSONObject atObj = null;
					MsgAtModel model = null;
					try {
							for (int i = 0; i < atList.length(); i++) {
									atObj = atList.getJSONObject(i);
									model = null;
									try {
										// Entries that fail to parse are skipped; the loop stops
										// at the first entry carrying the local id, so later
										// entries are never examined.
										model = new MsgAtModel(atObj);
									} catch (Exception e) {
									}
									if (model != null && model.userId.equalsIgnoreCase(myUID)) {
										isIdAt = true;
										isNameAtByOldName = text.indexOf("@"+model.userName + ChatMsgTypeHelper.AT_END_INDICATOR) >= 0;
										break;
									}
							}
					}catch (Exception e){
					}
					if (isIdAt && (isNameAt || isNameAtByOldName)){
						hasAtMe = true;
					}
			}
		}
		}
		return hasAtMe;
	}
	
	//input msg
	public static final String TYPE_INPUTTING = "TYPE_INPUTTING";
	
	/**
	 * Typing indicators are CMD messages whose MSG_TYPE equals TYPE_INPUTTING; the on/off state
	 * travels in a separate boolean attribute set by sendInputingMsg.
	 */
	public static boolean isInputtingMsg(EMMessage msg){
		String msgType = msg.getStringAttribute(MSG_TYPE, null);
		return msg.getType() == EMMessage.Type.CMD && !TextUtils.isEmpty(msgType) && TYPE_INPUTTING.equalsIgnoreCase(msgType);
	}

	public static final String LINK_TITLE = "LINK_TITLE";
	public static final String LINK_ICON = "LINK_ICON";
	public static final String LINK_URL = "LINK_URL";

	/**
	 * TYPE_SOLTEFEN_CONTENT also serves as an attribute key in isLinkContentMsg, just as
	 * TYPE_INPUTTING is both a MSG_TYPE value and a key.
	 */
	public static final String TYPE_SOLTEFEN_CONTENT = "TYPE_SOLTEFEN_CONTENT";
	public static final String TYPE_SOLTEFEN_LINK = "TYPE_SOLTEFEN_LINK";
	public static final String MSG_TYPE = "MSG_TYPE";
	public static final String TYPE_CREATE_GROUP = "TYPE_CREATE_GROUP";
	public static final String TYPE_JOIN_GROUP = "TYPE_JOIN_GROUP";
	public static final String TYPE_EXIT_GROUP = "TYPE_EXIT_GROUP";
	public static final String TYPE_GROUP_NAME = "TYPE_GROUP_NAME";
	public static final String EM_CUSTOM_LIST = "EM_CUSTOM_LIST";
	public static final String TYPE_FRIEND_ACCEPT = "TYPE_FRIEND_ACCEPT";
	public static final String TYPE_INVITE_GROUP_MEMBER = "TYPE_INVITE_GROUP_MEMBER";



	public static boolean isLinkContentMsg(EMMessage msg) {
		// The link type is read from the TYPE_SOLTEFEN_CONTENT attribute, not from MSG_TYPE.
		String type = msg.getStringAttribute(TYPE_SOLTEFEN_CONTENT, null);

		// Calling equalsIgnoreCase on the constant returns false when the attribute is absent and
		// type is null.
		return TYPE_SOLTEFEN_LINK.equalsIgnoreCase(type);
	}



}
