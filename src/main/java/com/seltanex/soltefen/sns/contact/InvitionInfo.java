/*
 * A JSON object carrying invitation fields, where each constructor puts name and uid and the
 * longer ones add relation and then permission.
 */
package com.seltanex.soltefen.sns.contact;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitionInfo extends JSONObject {
	public InvitionInfo(String name,String uid){
		try{
			this.put("name", name);
			this.put("uid", uid);
		}catch(JSONException jsonException){}
	}

	public InvitionInfo(String name,String uid, String relation){
		try{
			this.put("name", name);
			this.put("uid", uid);
			this.put("relation", relation);
		}catch(JSONException jsonException){}
	}
	
	/**
	 * A JSONException from put is ignored, leaving whatever keys were added before it.
	 */
	public InvitionInfo(String name,String uid, String relation, String permission){
		try{
			this.put("name", name);
			this.put("uid", uid);
			this.put("relation", relation);
			this.put("permission", permission);
		}catch(JSONException jsonException){}
	}
}
