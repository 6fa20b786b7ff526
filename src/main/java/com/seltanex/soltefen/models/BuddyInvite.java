/*
 * Wraps a buddy-request record and calls the buddy_requests endpoint. Instance accessors read the
 * record's JSON, two of them caching into fields. The static methods build name/value parameters
 * and pass them, with the caller's Handler, to invokeApi to list, count, create or answer
 * requests.
 */
package com.seltanex.soltefen.models;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.seltanex.soltefen.helper.StringHelper;
import me.garvanor.foundation.helper.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyInvite extends PeopleModel {
	private final static String REQUESTS_RESOURCE_PATH = "buddy_requests";
	public final static String REQUESTS_SOURCE_BUDDY_REQUEST = "buddy_request";
	public final static String REQUESTS_SOURCE_RECOMMEND     = "recommend";
	public final static String REQUESTS_SOURCE_SEARCH     = "search";
	
	private int baby_id, buddy_request_id;
	private String request_reason;
	private String source;
	
	public BuddyInvite(JSONObject json) {
		super(json);
		// The record's top-level "id" is kept as buddy_request_id, both in the field and in the
		// JSON.
		setBuddyRequestID(json.optInt("id"));
	}
	
	public Baby getBaby(){
		return new Baby(json.optJSONObject("from_baby"));
	}
	
	/**
	 * The value is cached after the first non-empty read; an empty value is read again from the
	 * JSON on every call.
	 */
	public String getRequestReason() {
		if( Util.isNullOrEmpty(request_reason)  )
			request_reason = json.optString("request_reason");
		return request_reason;
	}
	
	public String getSource()
	{
		if( Util.isNullOrEmpty(source) )
			source = json.optString("source");
		return source;
	}
	
	/**
	 * Compares case-insensitively against the JSON each time and ignores the cached source field.
	 */
	public boolean isRecommend()
	{
		return BuddyInvite.REQUESTS_SOURCE_RECOMMEND.equalsIgnoreCase(json.optString("source"));
	}
	
	public boolean isSearch()
	{
		return BuddyInvite.REQUESTS_SOURCE_SEARCH.equalsIgnoreCase(json.optString("source"));
	}
	
	public int getBabyId()
	{
		// Reads the JSON on every call and overwrites the field, so the field is never used as a
		// cache.
		baby_id = json.optInt("baby_id");
		return baby_id;
	}
	
	public int getBuddyRequestID()
	{
		buddy_request_id = json.optInt("buddy_request_id");
		return buddy_request_id;
	}
	
	public void setBuddyRequestID(int buddy_request_id)
	{
		this.buddy_request_id = buddy_request_id;
		jsonPut("buddy_request_id", buddy_request_id);
	}

	/**
	 * 请求消息的API
	 * @param handler
	 */
	public static void listRequest(Handler handler){
		invokeApi("GET", REQUESTS_RESOURCE_PATH, null, null, handler);
	}
	
	public static void getRequestsCount(Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Adds the query parameter count_only=true to the same GET as listRequest.
		params.add(new BasicNameValuePair("count_only", String.valueOf(true)));
		invokeApi("GET", REQUESTS_RESOURCE_PATH, params, null, handler);
	}

    public static List<BuddyInvite> safelyGetInviteListFromObj(Object obj) {
        List<BuddyInvite> list = new ArrayList<BuddyInvite>();
        if (obj instanceof JSONArray) {
            JSONArray rawList = (JSONArray) obj;
            int length = rawList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = rawList.optJSONObject(i);
                if(item != null)
                    list.add(new BuddyInvite(item));
            }
        }
        return list;
    }

	/**
	 * An empty reason or source, or a baby_id of 0, is left out of the request. For this POST, the
	 * parameters go in invokeApi's fourth argument, while the GET calls pass theirs in the third.
	 */
	public static void inviteBuddy(String reason, int baby_id, String source, Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(reason))
			params.add(new BasicNameValuePair("reason", reason));
		if(!TextUtils.isEmpty(source))
			params.add(new BasicNameValuePair("source", source));
		if( baby_id != 0 )
			params.add(new BasicNameValuePair("baby_id", String.valueOf(baby_id)));
		invokeApi("POST", REQUESTS_RESOURCE_PATH, null, params, handler);
	}
	
	public static void replyRequest(int buddy_request_id, boolean accepted, String deny_reason, Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(!Util.isNullOrEmpty(deny_reason))
			params.add(new BasicNameValuePair("deny_reason", deny_reason));
		// accepted is always sent as "true" or "false", and deny_reason only when it is non-empty.
		// The PUT targets the request path joined with the request id.
		params.add(new BasicNameValuePair("accepted", String.valueOf(accepted)));
		String path = StringHelper.joinUrl(REQUESTS_RESOURCE_PATH, String.valueOf(buddy_request_id));
		invokeApi("PUT", path, null, params, handler);
	}
}
