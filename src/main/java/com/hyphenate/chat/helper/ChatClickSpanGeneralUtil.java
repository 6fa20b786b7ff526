/*
 * Builds styled text for chat views. Supported custom system messages (joining a group, accepting
 * a friend) are turned into resource templates whose placeholder is filled with a user name that
 * may carry a click span. Other helpers color short labels such as draft, bulletins, unread counts
 * and mentions. Text reaches a TextView through EaseSmileUtils so emoticons are rendered.
 */
package com.hyphenate.chat.helper;

import android.support.annotation.ColorRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.model.ClickSpannableWithUser;
import com.hyphenate.chatbase.utils.ClickSpanUtil;
import com.hyphenate.chatbase.utils.EaseSmileUtils;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class ChatClickSpanGeneralUtil {

	/**
	 * Unsupported messages clear the view; LinkMovementMethod is set after the text so that
	 * ClickSpannableWithUser spans receive taps.
	 */
	public static void showCutsomMessage(TextView msgText, EMMessage message, boolean isSkipMe){
		if( !ChatMsgTypeHelper.isSupporttedCustomMessage(message) ){
			msgText.setText("");
			return;
		}

		CharSequence msgBuffer = getCutsomMessageForSpan(message, isSkipMe);
		showSpanToTextView(msgText, msgBuffer);

		msgText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Chooses the builder from the MSG_TYPE attribute, compared case-insensitively; a missing or
	 * unknown type yields an empty builder.
	 */
	public static SpannableStringBuilder getCutsomMessageForSpan(EMMessage message, boolean isSkipMe){
		if( !ChatMsgTypeHelper.isSupporttedCustomMessage(message) ){
			return new SpannableStringBuilder("");
		}

		String msgType = message.getStringAttribute("MSG_TYPE", null);
		if("TYPE_JOIN_GROUP".equalsIgnoreCase(msgType)) {
			return getMessageForJoinTalk(message, isSkipMe);
		} else if("TYPE_FRIEND_ACCEPT".equalsIgnoreCase(msgType)) {
			return getMessageForStartFriend(message, isSkipMe);
		}
		return new SpannableStringBuilder("");

	}

	/**
	 * Shows the other party: if the current user sent it, the recipient's name and uid are used;
	 * if the current user received it, the sender's; otherwise a generic string with a null uid,
	 * which gets no click span.
	 */
	public static SpannableStringBuilder getMessageForStartFriend(EMMessage message, boolean isSkipMe){
		String joinTemp = Global.getString(R.string.chat_custom_start_friend);

		SpannableStringBuilder tmpSpan;
		String formUID = message.getStringAttribute("FROM_UID", null);

		String tmpStr;
		String tempUID = null;
		if( String.valueOf(Global.getUser().id).equalsIgnoreCase(formUID) ){
			tmpStr = message.getStringAttribute("TO_NAME", null);
			tempUID = message.getStringAttribute("TO_UID", null);
		}
		else if( String.valueOf(Global.getUser().id).equalsIgnoreCase(message.getStringAttribute("TO_UID", null)) ){
			tmpStr = message.getStringAttribute("FROM_NAME", null);
			tempUID = message.getStringAttribute("FROM_UID", null);
		}
		else
			tmpStr = Global.getString(R.string.cap_it);

		SparseArray<CharSequence> keyValuePairs = ClickSpanUtil.generateFormatArg(
				getClickSpanFromUserName(tmpStr, tempUID, isSkipMe));
		tmpSpan = ClickSpanUtil.formatSpanString(joinTemp, keyValuePairs, null);
		
		return tmpSpan;
	}

	/**
	 * The template's placeholder is filled with the inviting user taken from FROM_NAME and
	 * FROM_UID.
	 */
	public static SpannableStringBuilder getMessageForJoinTalk(EMMessage message, boolean isSkipMe){
		String joinTemp = Global.getString(R.string.chat_custom_join_talk);

		SpannableStringBuilder tmpSpan;

		SparseArray<CharSequence> keyValuePairs = ClickSpanUtil.generateFormatArg(
				getInvitebySpan(message, isSkipMe));
		tmpSpan = ClickSpanUtil.formatSpanString(joinTemp, keyValuePairs, null);

		return tmpSpan;
	}

	public static CharSequence getInvitebySpan(EMMessage message, boolean isSkipMe){
		String fromName = message.getStringAttribute("FROM_NAME", null);
		String fromUID = message.getStringAttribute("FROM_UID", null);
		return getClickSpanFromUserName(fromName, fromUID, isSkipMe);
	}

	/**
	 * An empty name falls back to a string resource. With no uid the plain name is returned
	 * unstyled. A uid equal to the current user returns the "you" string instead of the name. For
	 * any other uid the name becomes a SpannableString, and a click span covering all of it is
	 * added only when isSkipMe is true, e.g. "Ann" gets a span from 0 to 3.
	 */
	public static CharSequence getClickSpanFromUserName(String nickName, String uid, boolean isSkipMe){
		CharSequence tmpSpan;
		if(TextUtils.isEmpty(nickName))
			tmpSpan = nickName = Global.getString(R.string.behim);
		else
			tmpSpan = nickName;
		if (!TextUtils.isEmpty(uid)) {
			if( String.valueOf(Global.getUser().id).equalsIgnoreCase(uid) ){
				tmpSpan = Global.getString(R.string.you);
			}
			else{
				tmpSpan = new SpannableString(nickName);
				int start = 0;
				if(isSkipMe) {
					((SpannableString) tmpSpan).setSpan(new ClickSpannableWithUser(uid), start, start + nickName.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return tmpSpan;
		}
		return tmpSpan;
	}

	/**
	 * Only the draft label is colored, covering 0 to draft.length(), so the space and the message
	 * keep the default color.
	 */
	public static  Spannable getDraftSpannable(String msg){
		String draft = Global.getString(R.string.chat_draft);
		SpannableString drafSpan = new SpannableString(draft + " "+msg);
		drafSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getAppMainColor()), 0, draft.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return drafSpan;
	}

	public static Spannable getNewBulletinSpannable(){
		return getColorStringSpannable(Global.getString(R.string.chat_new_bulletin),true, R.color.orange);
	}
	public static Spannable getLiveBulletinSpannable(){
		return getColorStringSpannable(Global.getString(R.string.chat_live_bulletin), true, R.color.soltefen_red);
	}


	public static Spannable getMsgCountSpannable(int unRead){
		return getColorStringSpannable(Global.getString(R.string.chat_unread, unRead),true, R.color.hint);
	}

	public static Spannable getATSpannable(){
		return getColorStringSpannable(Global.getString(R.string.chat_at_me),true, R.color.app_main_color);
	}

	/**
	 * The span ends at message.length(), so the optional trailing space stays uncolored.
	 */
	public static Spannable getColorStringSpannable(String message, boolean isIncludeSpace, @ColorRes int color){
		SpannableString deletedSpan = new SpannableString(message + (isIncludeSpace ? " " : ""));
		deletedSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(color)), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return deletedSpan;
	}

	/**
	 * Replaces the view's text and stores it as a spannable buffer; appendSpanToTextView adds to
	 * the existing text instead.
	 */
	public static void showSpanToTextView(TextView text, CharSequence sp) {
		text.setText(EaseSmileUtils.getSmiledText(
				text.getContext(), sp),
				TextView.BufferType.SPANNABLE);
	}

	public static void appendSpanToTextView(TextView text, CharSequence sp) {
		text.append(EaseSmileUtils.getSmiledText(
				text.getContext(), sp)
		);
	}
}
