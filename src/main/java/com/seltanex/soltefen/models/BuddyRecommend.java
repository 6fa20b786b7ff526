/*
 * Baby subclass for one buddy recommendation: the constructor unwraps the nested "baby" object and
 * copies the entry's "reason" into it. The "added" flag is stored in the same JSON. listRecommend
 * fetches recommendations from buddies/recommendation, and safelyGetListFromObj parses the
 * response array.
 */
package com.seltanex.soltefen.models;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.seltanex.soltefen.helper.StringHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyRecommend extends Baby {
	private final static String RESOURCE_PATH = "buddies";
	private final static String RECOMMEND_RESOURCE_PATH = "recommendation";
	public final static String    RECOMMEND_TYPE_SOCIAL = "social";
	public final static String    RECOMMEND_TYPE_AGE    = "age";

    public BuddyRecommend()
    {
        super();
    }
    public BuddyRecommend(Baby baby)
    {
        super(baby.getJson());
    }

	public BuddyRecommend(JSONObject json) {
		// For {"reason":"r","baby":{...}}, the baby JSON becomes the model and gains "reason":"r",
		// which getReason then returns.
		super(json.optJSONObject("baby"));
		setReason(json.optString("reason"));
	}
	
	@Override
	public String getReason() {
		return json.optString("reason");
	}

	public void setReason(String reason) {
		jsonPut("reason", reason);
	}
	
	public void setAdded(boolean isAdded) {
		jsonPut("added", isAdded);
	}
	
	public boolean isAdded(){
		return json.optBoolean("added");
	}

	public static void listRecommend(Handler handler, String type, int count){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// count and type are sent as GET query parameters; the type constants above are the values
		// defined here.
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		params.add(new BasicNameValuePair("type", type));
		String path = StringHelper.joinUrl(RESOURCE_PATH, RECOMMEND_RESOURCE_PATH);
		invokeApi("GET", path, params, null, handler);
	}

	/**
	 * Non-array input gives an empty list, and entries that are not objects are skipped.
	 */
	public static List<Baby> safelyGetListFromObj(Object obj) {
        List<Baby> list = new ArrayList<Baby>();
        if (obj instanceof JSONArray) {
            JSONArray rawList = (JSONArray) obj;
            int length = rawList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = rawList.optJSONObject(i);
                if(item != null)
                    list.add(new BuddyRecommend(item));
            }
        }
        return list;
    }
	
}
