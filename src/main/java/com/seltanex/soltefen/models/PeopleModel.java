/*
 * Person entry built from Facebook graph objects or from JSON, holding name, avatar, id, list name
 * and type, and a "letter" key for grouping. For plain entries the letter is the first letter of
 * the name's full pinyin or '#'; for entries of a named friend list it is "name=" plus the list
 * name. The two static helpers turn graph results into flat lists, one for all friends and one for
 * the members of each friend list.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import java.util.ArrayList;

import velvenor.freedom.tools.ChinesePinYinMap;

import org.json.JSONObject;

public class PeopleModel extends RelationshipModel {
	
	private final static String LIST_DEFAULT_TYPE = "All_Friends";
	
	/**
	 * When listName is set, the letter becomes "name=" + listName instead of a pinyin initial.
	 * Either way the id string is parsed with Long.valueOf, which throws NumberFormatException on
	 * non-numeric text.
	 */
	public PeopleModel(GraphObject obj, String listName, String listType)
	{
		
		if (!TextUtils.isEmpty(listName)) {
			this.jsonPut("name", (String) obj.getProperty("name"));
			this.setAvatar((String) obj.getProperty("pic"));
			this.setListName(listName);
			this.setlistType(listType);
			this.setId(Long.valueOf((String) obj.getProperty("id")));
			this.jsonPut("letter", "name=" + listName);
		}else {
			this.jsonPut("name", (String) obj.getProperty("name"));
			this.setAvatar((String) obj.getProperty("pic"));
			this.setId(Long.valueOf((String) obj.getProperty("id")));
			initPinyin();
		}
	}
	
	public PeopleModel(GraphObject obj, String listName) {
		this.jsonPut("name", (String) obj.getProperty("name"));
		// Expects the avatar URL nested under picture, then data, then url in the raw graph JSON.
		this.setAvatar(obj.getInnerJSONObject().optJSONObject("picture").optJSONObject("data").optString("url"));
		this.setId(Long.valueOf((String) obj.getProperty("id")));
		initPinyin();
	}
	
	/**
	 * The letter is recomputed only when no list name is stored, so entries from a friend list
	 * keep their "name=" letter.
	 */
	public PeopleModel(JSONObject jsonObj) {
		super(jsonObj);
		if (TextUtils.isEmpty(getListName()))
		{
			initPinyin();
		}
	}
	
	
	public String getAvatar(boolean isFromFacebook) {
		return json.optString("avatar");
	}
	
	/**
	 * Recomputes the letter so it stays in step with the new name.
	 */
	public void setName(String name) {
		jsonPut("name", name);
		initPinyin();
	}
	
	public void setListName(String listName)
	{
		jsonPut("list_name", listName);
	}
	
	public String getListName(){
		return json.optString("list_name");
	}
	
	public String getListType(){
		return json.optString("list_type");
	}
	
	public void setlistType(String listType){
		jsonPut("list_type", listType);
	}
	
	public void setAvatar(String avatar) {
		jsonPut("avatar", avatar);
	}
	
	public String getLetter() {
		return json.optString("letter", "");
	}
	
	/**
	 * Keeps the first character only if it is an ASCII letter, case kept, so "zhang" gives 'z'.
	 * Anything else, including an empty result, gives '#'. The value is stored as a char and
	 * getLetter reads it back as a one-character string.
	 */
	public void initPinyin() {
		String pinyinName = ChinesePinYinMap.getFullPinyin(getName());
		if(!TextUtils.isEmpty(pinyinName) && ((pinyinName.charAt(0) >= 'A' && pinyinName.charAt(0) <= 'Z') || (pinyinName.charAt(0) >= 'a' && pinyinName.charAt(0) <= 'z'))) {
			jsonPut("letter", pinyinName.charAt(0));
		}else {
			jsonPut("letter", '#');
		}
	}
	
	public String getName() {
		return json.optString("name");
	}
	
    public String getEmail() {
        return json.optString("email");
    }

    public void setEmail(String email) {
        jsonPut("email", email);
    }

    public boolean isAdded() {
        return json.optBoolean("isAdded");
    }

    public void setAdded(boolean isFriends) {
        jsonPut("isAdded", isFriends);
    }

    public boolean isMessageSent() {
        return json.optBoolean("messageSent");
    }

    public void setMessageSent(boolean messageSent) {
        jsonPut("messageSent", messageSent);
    }
	
	/**
	 * Get all friends from facebook graph Object List
	 * @param objList
	 * @return ArrayList<PeopleModel>
	 */
	public static ArrayList<PeopleModel> getArrayListPeopleAllFromObject(GraphObjectList<GraphObject> objList) {
		// Null or empty input gives an empty list. Every model gets the same list name from the
		// string resource, and an entry whose construction runs out of memory is skipped.
		ArrayList<PeopleModel> list = new ArrayList<PeopleModel>();
		if(objList != null && objList.size() > 0) {
			int arraySize = objList.size();
			ArrayList<PeopleModel> array = new ArrayList<PeopleModel>();
			String listName = Global.getString(R.string.label_facebook_all_friends);
			if(objList != null && objList.size() > 0) {
				for(int i = 0; i < objList.size(); ++i) {
					try{
						PeopleModel  model = new PeopleModel(objList.get(i), listName);
						array.add(model);
					}catch(OutOfMemoryError e) {}
				}
			}
			return array;
		}

		return list;
	}



	/**
	 * Get the members of all friend lists from facebook graph Object List
	 * @param objList
	 */
	public static ArrayList<PeopleModel> getArrayListPeopleGroupFromObject(GraphObjectList<GraphObject> objList) {

		// Flattens the members.data of each friend list, tagging each person with that list's name
		// and type. Lists without members are skipped, and a person in several lists appears once
		// per list.
		ArrayList<PeopleModel> list = new ArrayList<PeopleModel>();
		if(objList != null && objList.size() > 0) {
			int arraySize = objList.size();
			ArrayList<PeopleModel> array = new ArrayList<PeopleModel>();
			GraphObject graphListObj;
			String listName;
			String listType;
			GraphObjectList<GraphObject> userList;
			for(int i = 0; i < arraySize; ++i) {
				graphListObj = objList.get(i);
				listName = (String) graphListObj.getProperty("name");
				listType = (String) graphListObj.getProperty("list_type");
				graphListObj = graphListObj.getPropertyAs("members", GraphObject.class);
				if(graphListObj != null) {
					userList = graphListObj.getPropertyAsList("data", GraphObject.class);
					if(userList != null && userList.size() > 0) {
						for(int j = 0; j < userList.size(); ++j) {
							try{
								PeopleModel  model = new PeopleModel(userList.get(j), listName, listType);
                                array.add(model);
							}catch(OutOfMemoryError e) {}
						}
					}
				}
			}
			return array;
		}

		return list;
	}


}
