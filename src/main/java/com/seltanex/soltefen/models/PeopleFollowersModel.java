/*
 * PeopleModel view that reads and writes follower flags in the shared JSON. The copy constructor
 * builds from the source's getJson().
 */
package com.seltanex.soltefen.models;

import org.json.JSONObject;

public class PeopleFollowersModel extends PeopleModel {

	public PeopleFollowersModel(PeopleModel peopleModel) {
		super(peopleModel.getJson());
	}

	public PeopleFollowersModel(JSONObject json) {
		super(json);
	}

	/**
	 * "pending" has only a reader, so its value comes from the JSON passed in.
	 */
	public boolean isPending() {
		return json.optBoolean("pending");
	}

	public boolean isFollowers() {
		return json.optBoolean("isFollowers");
	}

	public void setIsFollowers(boolean isFollowers) {
		jsonPut("isFollowers", isFollowers);
	}
	
	/**
	 * Separate "isDelFollowers" flag, set through setIsDelFollowers.
	 */
	public boolean isDelFollowers() {
		return json.optBoolean("isDelFollowers");
	}

	public void setIsDelFollowers(boolean isFollowers) {
		jsonPut("isDelFollowers", isFollowers);
	}
}
