/*
 * Fills one like entry from a JSONObject inside the constructor.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateTime;

import java.util.Date;

import org.json.JSONObject;

public class ILike{
	public String		id;
	public String       type;
	public String		display_name;
	public Date         created_at;
	public long         user_id;
	public String		profile_picture;

	public ILike(JSONObject json) {
		parserData(json);
	}

	/**
	 * A missing string key becomes an empty string, and a missing user_id becomes 0, under
	 * optString and optLong.
	 */
	private void parserData(JSONObject json) {
		this.id = json.optString("id");
		this.user_id = json.optLong("user_id");
		this.type = json.optString("type");
		this.display_name = json.optString("display_name");
		this.profile_picture = json.optString("profile_picture");
		String createdAtTime = json.optString("created_at");
		// created_at stays null when the key is absent or empty; otherwise the RFC 3339 text is
		// parsed and its value becomes the Date's epoch milliseconds.
		if(!TextUtils.isEmpty(createdAtTime)){
			this.created_at = new Date(DateTime.parseRfc3339(createdAtTime).getValue());
		}
	}
}
