/*
 * PeopleModel view for parent entries, with flags for email friends, invitations and pending
 * deletion, all kept in the JSON.
 */
package com.seltanex.soltefen.models;

import org.json.JSONObject;

public class PeopleParentsModel extends PeopleModel {
	
	public PeopleParentsModel(PeopleModel peopleModel) {
		super(peopleModel.getJson());
	}

	public PeopleParentsModel(JSONObject jsonObj) {
		super(jsonObj);
	}
	
	/**
	 * Overrides "name" after the superclass has already computed the pinyin letter from the JSON's
	 * own name, so the letter is not rebuilt for the new name. The key "invition" is used by both
	 * the getter and the setter.
	 */
	public PeopleParentsModel(JSONObject jsonObj, String name, boolean invition) {
		super(jsonObj);
		jsonPut("invition", invition);
		jsonPut("name", name);
	}

	public boolean isEmailFriend() {
		return json.optBoolean("isEmailFriend");
	}

	public void setIsEmailFriend(boolean isEmailFriend) {
		jsonPut("isEmailFriend", isEmailFriend);
	}

	public boolean isInvitation() {
		return json.optBoolean("invition");
	}

	public void setInvitation(boolean invitation) {
		jsonPut("invition", invitation);
	}	
	
	/**
	 * "deletable" comes only from the JSON, while "will_delete" is set locally through
	 * setWillDelete.
	 */
	public boolean getDeletable() {
		return json.optBoolean("deletable");
	}

	public boolean isWillDelete() {
		return json.optBoolean("will_delete");
	}

	public void setWillDelete(boolean will_delete) {
		jsonPut("will_delete", will_delete);
	}
}
