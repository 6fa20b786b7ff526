/*
 * PeopleModel view with friend flags stored in the JSON. The copy constructor builds from the
 * source's getJson().
 */
package com.seltanex.soltefen.models;

import org.json.JSONObject;

public class PeopleFriendsModel extends PeopleModel {

	public PeopleFriendsModel(PeopleModel peopleModel) {
		super(peopleModel.getJson());
	}
	
	public PeopleFriendsModel(JSONObject json) {
		super(json);
	}

	public boolean isEmailFriend() {
		return json.optBoolean("isEmailFriend");
	}

	public void setIsEmailFriend(boolean isEmailFriend) {
		jsonPut("isEmailFriend", isEmailFriend);
	}

	public boolean isFriends() {
		return json.optBoolean("isFriends");
	}

	public void setIsFriends(boolean isFriends) {
		jsonPut("isFriends", isFriends);
	}
}
