/*
 * Baby subclass that stores buddy-relation fields in the same JSON object as the baby data, so
 * each getter and setter reads or writes a JSON key. The four-argument-free constructors wrap an
 * existing baby or a plain JSON object, while the two-argument one reads a pending-request
 * payload. The static helpers turn raw JSON arrays or Baby lists into lists of Buddy.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Buddy extends Baby {

    public Buddy()
    {
        super();
    }
    public Buddy(Baby baby)
    {
        super(baby.getJson());
    }
    public Buddy(JSONObject json)
    {
        super(json);
    }
    /**
     * In a pending payload, the baby data is nested under "baby". For
     * {"id":7,"from_baby_id":3,"baby":{...}}, getBuddyRequestID returns 7 and getFromBabyId
     * returns 3, because both are copied into the baby's JSON. The outer flag itself is never
     * read.
     */
    public Buddy(JSONObject json, boolean outer)
    {
       //pending_buddies的具体实现
       super(json.optJSONObject("baby"));
       setBuddyRequestID(json.optInt("id"));
       setFromBabyId(json.optInt("from_baby_id"));
    }

    public String getRequestReason() {
        return json.optString("reason");
    }

    public void setRequestReason(String request_reason) {
        jsonPut("reason", request_reason);
    }

    public int getFromBabyId() {
        return json.optInt("from_baby_id");
    }

    public void setFromBabyId(int from_baby_id) {
        jsonPut("from_baby_id", from_baby_id);
    }

    public int getBuddyRequestID() {
        return json.optInt("buddy_request_id");
    }

    public void setBuddyRequestID(int buddy_request_id) {
        jsonPut("buddy_request_id", buddy_request_id);
    }

    public boolean isBuddyRequestReminded() {
        return json.optBoolean("buddy_request_remind");
    }

    public void setBuddyRequestReminded(boolean buddy_request_remind) {
        jsonPut("buddy_request_remind", buddy_request_remind);
    }

    public int getBid() {
        return json.optInt("bid");
    }

    public void setBid(int bid) {
        jsonPut("bid", bid);
    }
    
    public void setForBabyId(int for_baby_id){
    	jsonPut("for_baby_id", for_baby_id);
    }
    
    public int getForBabyId(){
    	return json.optInt("for_baby_id");
    }
	
	/**
	 * Any input that is not a JSONArray gives an empty list, and entries that are not objects are
	 * skipped. The list type is Baby, but it holds Buddy instances.
	 */
	public static List<Baby> safelyGetListFromObj(Object obj) {
        List<Baby> list = new ArrayList<Baby>();
        if (obj instanceof JSONArray) {
            JSONArray rawList = (JSONArray) obj;
            int length = rawList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = rawList.optJSONObject(i);
                if(item != null)
                    list.add(new Buddy(item));
            }
        }
        return list;
    }

    /**
     * Same rules as safelyGetListFromObj, but each entry is parsed as a pending request with the
     * nested "baby" layout.
     */
    public static List<Baby> safelyGetPendingListFromObj(Object obj) {
        List<Baby> list = new ArrayList<Baby>();
        if (obj instanceof JSONArray) {
            JSONArray rawList = (JSONArray) obj;
            int length = rawList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = rawList.optJSONObject(i);
                if(item != null)
                    list.add(new Buddy(item, true));
            }
        }
        return list;
    }

    /**
     * A null input gives an empty list. Each Baby is rebuilt as a Buddy from its JSON.
     */
    public static List<Buddy> safelyGetListFromSuper(List<Baby> babyList){
        List<Buddy> list = new ArrayList<Buddy>();
        if(babyList == null){
            return list;
        }
        for (int i = 0; i < babyList.size(); i++) {
            list.add(new Buddy(babyList.get(i)));
        }
        return list;
    }
}
