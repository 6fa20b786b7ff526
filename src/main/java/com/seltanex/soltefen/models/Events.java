/*
 * Wraps an event's JSON record on top of Moment: each getter reads its key from the backing json
 * on every call and most copy the result into a field, while setters only hand the new value to
 * jsonPut. Lists of moments and local edit images are kept inside the JSON as serialized strings
 * and parsed back into new lists on each read. The static methods build request paths and
 * name/value pairs and pass them, with the caller's Handler, to invokeApi, or compare two events
 * by id, days and months.
 */
package com.seltanex.soltefen.models;

import android.os.Handler;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import com.seltanex.soltefen.helper.StringHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Events extends Moment {
    public static final String SHARE_PATH = "share";
    /**
     * Refreshed only by getAmount and getPubAmount; setAmount and setPubAmount write to the JSON
     * alone, so reading these fields directly can show an older value.
     */
    public int amount, pub_amount;
	public String caption;
    private List<LocalEditImage> localEditImages;
    private List<Moment> moments;

	public Events(){}
	public Events(JSONObject json) {
		super(json);

	}

	public String getCaption(){
		// optString yields an empty string when the key is absent, so caption is never null after
		// this call.
		caption = json.optString("caption");
		return caption;
	}

	public void setCaption(String caption){
		jsonPut("caption", caption);
	}

    public void setLocalEditImages(List<LocalEditImage> arrayObj){
        // The list is stored as one JSON string, not a nested array, which is why
        // getLocalEditImages parses it back with stringToJsonArray.
        jsonPut("localEditImages", Model.listToJsonString(arrayObj));
    }

    public int getAmount(){
        amount = json.optInt("amount");
        return amount;
    }

    public void setAmount(int amount){
        jsonPut("amount", amount);
    }

    public int getPubAmount(){
        pub_amount = json.optInt("pub_amount");
        return pub_amount;
    }

    public void setPubAmount(int pub_amount){
        jsonPut("pub_amount", pub_amount);
    }

    /**
     * The uploaders of a synced event: "relationships" and "display_relations" are parallel
     * comma-separated lists (relation key, shown name). A missing shown name leaves only the
     * relation, which getDisplayName then labels.
     */
    public List<RelationshipModel> getRelationships() {
        List<RelationshipModel> list = new ArrayList<>();
        String relations = json.optString("relationships");
        if (TextUtils.isEmpty(relations)) {
            return list;
        }
        // split keeps empty entries between commas but drops trailing ones, so "a,,b" gives three
        // models, one of them with an empty relation.
        String[] keys = relations.split(",");
        String displays = json.optString("display_relations");
        // Example: relationships "a,b,c" with display_relations "x,,z" gives a with x, b with no
        // user because its name is empty, and c with z; with "x,," the trailing empties vanish,
        // names has length 1, and b and c get no user.
        String[] names = TextUtils.isEmpty(displays) ? new String[0] : displays.split(",");
        for (int i = 0; i < keys.length; i++) {
            RelationshipModel model = new RelationshipModel();
            model.relation = keys[i].trim();
            if (i < names.length && !TextUtils.isEmpty(names[i].trim())) {
                model.user = new User();
                model.user.display_name = names[i].trim();
            }
            list.add(model);
        }
        return list;
    }

    public List<Moment> getMoments(){
        // Each call parses the stored string again, so the moments field holds only the result of
        // the latest read; changes go back into the JSON through setMoments.
        moments = Moment.safelyGetListFromObj(Model.stringToJsonArray(json.optString("moments")));
        return moments;
    }

    public List<Moment> getMomentsWithUUID(){
        moments = Moment.safelyGetListFromObjWithUUID(Model.stringToJsonArray(json.optString("moments")));
        return moments;
    }

    public void setMoments(List<Moment> list){
        jsonPut("moments", Model.listToJsonString(list));
    }

    public List<LocalEditImage> getLocalEditImages(){
        localEditImages = LocalEditImage.safelyGetListFromObj(Model.stringToJsonArray(json.optString("localEditImages")));
        return localEditImages;
    }

	/**
	 * True only when Moment's type equals "event" in any letter case.
	 */
	public boolean isEvents(){
		return "event".equalsIgnoreCase(getType());
	}

    /**
     * Returns an empty list for null or any non-array input, and skips array entries that are not
     * JSON objects.
     */
    public static List<Events> safelyGetEventsListFromObj(Object obj){
        List<Events> result = new ArrayList<>();
        if (obj instanceof JSONArray) {
            JSONArray array = ((JSONArray)obj);
            int length = array.length();
            for (int i=0; i<length; i++) {
                final JSONObject ijson = array.optJSONObject(i);
                if (ijson!=null) {
                    Events ievent = new Events(ijson);
                    result.add(ievent);
                }
            }
            return  result;
        }

        return result;
    }
	
	/**
	 * Sends a PUT to the events/<event_id> path with the caption as its only pair; handler is
	 * passed straight to invokeApi.
	 */
	public static void updateCaption(String caption, int event_id, Handler handler){
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("caption", caption));
		
		String path = StringHelper.joinUrl("events", String.valueOf(event_id));
        invokeApi("PUT", path, null, postParams, handler);
	}

    public static void shareToPlatform(int contentId, int contentType, String shareTarget, String message, Handler handler){
        // A null token makes the access_token check below fail, so no token or expiry pairs are
        // sent.
        shareToPlatform(contentId, contentType, null, 0L, shareTarget, message, handler);
    }

    public static void shareToPlatform(int contentId, int contentType, String access_token, long expires_at, String shareTarget, String message, Handler handler){
        String path;

        // contentType 2 shares an event, anything else a moment
        if(contentType == 2)
            path = StringHelper.joinUrl("events", Integer.toString(contentId));
        else
            path = StringHelper.joinUrl("moments", Integer.toString(contentId));

        // For contentId 7 and contentType 2 the path is joined from events, 7 and share; any other
        // type joins it from moments, 7 and share.
        path = StringHelper.joinUrl(path, SHARE_PATH);

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("to", shareTarget));
        // Type 1 sends only the target, with no message pair.
        if(contentType != 1)
            postParams.add(new BasicNameValuePair("message", message));

        // expires_at is sent only together with a non-empty token, so the 0L expiry from the short
        // overload is never sent.
        if(!TextUtils.isEmpty(access_token)) {
            postParams.add(new BasicNameValuePair("expires_at", String.valueOf(expires_at)));
            postParams.add(new BasicNameValuePair("access_token", access_token));
        }

        // Unlike updateCaption, the pairs go in the third argument slot with null in the fourth.
        invokeApi("POST", path, postParams, null, handler);
    }

    /**
     * Reads any boolean flag by the given key; a missing key gives false.
     */
    public boolean getShareBoolean(String exKey) {
        return json.optBoolean(exKey);
    }

    public void setShareBoolean(String exKey, boolean exServer) {
        jsonPut(exKey, exServer);
    }

    /**
     * Two nulls or the same reference match and one null fails; otherwise id, days and months must
     * all be equal, so events with the same id but different days do not match.
     */
    public static boolean compareEventsByMD(Events event1, Events event2){
        if(event1 == event2)
            return true;

        if(event1 == null || event2 == null)
            return false;

       return  event1.getId() == event2.getId()
                && event1.getDays() == event2.getDays()
                && event1.getMonths() == event2.getMonths();
    }
}
