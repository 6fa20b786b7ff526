/*
 * Holds the user's notification toggles and linked social account values in Model's JSON, under
 * the server's field names. The static methods call invokeApi with GET or PUT on the "setting"
 * resource and pass the reply to an Android Handler. The update methods merge fields from a
 * freshly fetched NotificationSettings into this one, so a caller fetches first and then merges.
 */
package com.seltanex.soltefen.models;

import android.os.Handler;

import com.seltanex.soltefen.Global;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NotificationSettings extends Model
{
	public static final String SETTING_KEY_NEW_MOMENT_EMAIL = "mail_upload";
	public static final String SETTING_KEY_NEW_MOMENT_MOBILE = "push_upload";
	public static final String SETTING_KEY_NEW_CAPTION = "push_new_caption";
	public static final String SETTING_KEY_NEW_COMMENT_LIKE = "push_comment_like";
	public static final String SETTING_KEY_BUDDY_REQUEST = "push_buddy_request";
	
	private static final String RESOURCE_PATH = "setting";
	
	public NotificationSettings() {
		super();
	}

	
	public NotificationSettings(JSONObject jsonObj){
		super(jsonObj);
	}
	
	public boolean isNewMomentEmailOn() {
		return isSettingOnWithKey(SETTING_KEY_NEW_MOMENT_EMAIL);
	}
	
	public boolean isNewMomentMobileOn() {
		return isSettingOnWithKey(SETTING_KEY_NEW_MOMENT_MOBILE);
	}
	
	public boolean isNewCaptionOn() {
		return isSettingOnWithKey(SETTING_KEY_NEW_CAPTION);
	}
	
	public boolean isNewComLikeOn() {
		return isSettingOnWithKey(SETTING_KEY_NEW_COMMENT_LIKE);
	}
	
	public boolean isBuddyRequestOn() {
		return isSettingOnWithKey(SETTING_KEY_BUDDY_REQUEST);
	}
	
	/**
	 * optBoolean returns false when the key is missing or its value cannot be read as a boolean,
	 * so an absent setting counts as off.
	 */
	public boolean isSettingOnWithKey(String key) {
		return json.optBoolean(key);
	}
	
	/**
	 * Only the buddy-request key is tested, so a reply carrying just the other four keys reports
	 * no settings.
	 */
	public boolean hasSetting() {
		// just simply check the last setting key
		return json.has(SETTING_KEY_BUDDY_REQUEST);
	}
	
	/**
	 * Only the "facebook" key is tested, even though "twitter" and "weibo" are stored next to it.
	 */
	public boolean hasSNSAccount() {
		return json.has("facebook");
	}
	
	public String getSNSAuthAccount(String platFlag) {
		return json.optString(platFlag);
	}
	
	public void setSNSAuthAccount(String platFlag, String account) {
		jsonPut(platFlag, account);
	}
	
	/**
	 * Update authentication info of FB/Twitter/Weibo
	 * @param newSetting
	 */
	public void updateSNSAuthAccountBySetting(NotificationSettings newSetting) {
		// A null argument is ignored. Keys missing from newSetting are copied as empty strings,
		// because optString returns "" for them.
		if(newSetting != null) {
			jsonPut("facebook", newSetting.getSNSAuthAccount("facebook"));
			jsonPut("twitter", newSetting.getSNSAuthAccount("twitter"));
			jsonPut("weibo", newSetting.getSNSAuthAccount("weibo"));
		}
	}
	
	/**
	 * The "providers" string is read from this object's own JSON, not from newSetting, and is
	 * matched by substring. Each Global.setShareAuth call gets the length of the provider name: 8,
	 * 7 or 5. Account values are copied only when "providers" is present.
	 */
	public void updateSNSProviderBySetting(NotificationSettings newSetting) {
		if(newSetting != null) {
			if(json.has("providers")) {
				String string = json.optString("providers");
				if(string.indexOf("facebook")!=-1) {
					Global.setShareAuth("facebook".length(), true);
				}
				if(string.indexOf("twitter")!=-1) {
					Global.setShareAuth("twitter".length(), true);
				}
				if(string.indexOf("weibo")!=-1) {
					Global.setShareAuth("weibo".length(), true);
				}
				
				jsonPut("facebook", newSetting.getSNSAuthAccount("facebook"));
				jsonPut("twitter", newSetting.getSNSAuthAccount("twitter"));
				jsonPut("weibo", newSetting.getSNSAuthAccount("weibo"));
			}
		}
	}
	
	/**
	 * Update the setting status by new get settings
	 * @param newSetting
	 */
	public void updateSettingStatusBySetting(NotificationSettings newSetting) {
		// Copies all five toggles; a toggle that newSetting lacks becomes false here.
		if(newSetting != null) {
			jsonPut(SETTING_KEY_NEW_MOMENT_EMAIL, newSetting.isSettingOnWithKey(SETTING_KEY_NEW_MOMENT_EMAIL));
			jsonPut(SETTING_KEY_NEW_MOMENT_MOBILE, newSetting.isSettingOnWithKey(SETTING_KEY_NEW_MOMENT_MOBILE));
			jsonPut(SETTING_KEY_NEW_CAPTION, newSetting.isSettingOnWithKey(SETTING_KEY_NEW_CAPTION));
			jsonPut(SETTING_KEY_NEW_COMMENT_LIKE, newSetting.isSettingOnWithKey(SETTING_KEY_NEW_COMMENT_LIKE));
			jsonPut(SETTING_KEY_BUDDY_REQUEST, newSetting.isSettingOnWithKey(SETTING_KEY_BUDDY_REQUEST));
		}
	}
	
	/**
	 * Sends one form parameter whose value is the text "true" or "false".
	 */
	public static void putNotificationSettingsWithKey(String key, boolean isOn, Handler responseHandler) {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(key, String.valueOf(isOn)));
		
		invokeApi("PUT", NotificationSettings.RESOURCE_PATH, null, params, responseHandler);
		
	}
	
	/**
	 * GET with no parameters; the reply goes to responseHandler.
	 */
	public static void getNotificationSettings(Handler responseHandler) {
		invokeApi("GET", NotificationSettings.RESOURCE_PATH, null, null, responseHandler);
	}
}
