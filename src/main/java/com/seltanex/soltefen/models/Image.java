/*
 * Describes one local picture or video as a Model whose JSON the constructor fills entirely
 * through setters, with the video flag kept as the type string "video" or "picture". getJson
 * writes the current relation from Global.currentBaby each time it is called, and listToJsonString
 * relies on that to stamp every item it serializes.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.Global;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image extends Model {
    public Image(long androidId, int orien, long date, String path, boolean isVideo, long duration){
        setAndroidId(androidId);
        setOrientation(orien);
        setDateTaken(date);
        setPath(path);
        setTypeVideo(isVideo);
        setDuration(duration);
    }

    public long getAndroidId(){
        return json.optLong("imageid");
    }

    public long getDateTaken(){
        return json.optLong("dateTaken");
    }

    public int getOrientation(){
        return json.optInt("orientation");
    }

    public String getPath(){
        return json.optString("path");
    }

    public boolean isVideo(){
        return "video".equalsIgnoreCase(json.optString("type"));
    }

    public void setTypeVideo(boolean isVideo){
        jsonPut("type", isVideo?"video":"picture");
    }

    public void setDuration(long dura){
        jsonPut("duration", dura);
    }

    public void setAndroidId(long androidId){
        jsonPut("imageid", androidId);
    }

    public void setOrientation(int orien){
        jsonPut("orientation", orien);
    }

    public void setPath(String path){
        jsonPut("path", path);
    }

    public void setDateTaken(long dateTaken){
        jsonPut("dateTaken", dateTaken);
    }

    @Override
    public JSONObject getJson(){
        // Overwrites relation on every call, so the value reflects Global.currentBaby at
        // serialization time, not at construction; Global.currentBaby must be non-null here.
        jsonPut("relation", Global.currentBaby.getRelation());

        return json;
    }
    /**
     * An empty list gives "[]".
     */
    public static String listToJsonString(List<Image> list){
        JSONArray array = new JSONArray();
        for(Image item : list){
            array.put(item.getJson());
        }
        return array.toString();
    }

}
