/*
 * Holds one edited image's JSON along with field copies of its main values. The constructor copies
 * orientation, paths, id, date, description, relation and the private flag into fields; each
 * setter writes both the JSON key and the field, while getDateTaken, getDay, getMonth and
 * getPrivateFlag reload their field from the JSON and the other getters return the field as
 * stored. isVideo and getDuration read the JSON only. Lists are built from JSON arrays by
 * safelyGetListFromObj, and compareTo orders by the dateTaken field.
 */
package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalEditImage extends Model implements Comparable<LocalEditImage> {
    /**
     * The -1 default does not survive the JSON constructor: optInt returns 0 for a missing key, so
     * imageid is 0 when absent; day and month stay 0 until their getters or setters run.
     */
    private int orientation=0, imageid=-1, day,month;
    private String description=null,
            path=null,
            miniPath=null,
            relation=null;
    private boolean privateFlag=false;
    private long dateTaken;

    public LocalEditImage(JSONObject json){
        super(json);
        orientation = json.optInt("orientation");
        // optString returns an empty string for a missing key, so miniPath, path, description and
        // relation end up empty rather than at their null defaults.
        miniPath = json.optString("miniPath");
        imageid = json.optInt("imageid");
        dateTaken = json.optLong("dateTaken");
        path = json.optString("path");
        description = json.optString("description");
        relation = json.optString("relation");
        privateFlag = json.optBoolean("is_private");
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        jsonPut("relation", relation);
        this.relation = relation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        jsonPut("orientation", orientation);
        this.orientation = orientation;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        jsonPut("imageid", imageid);
        this.imageid = imageid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        jsonPut("description", description);
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        jsonPut("path", path);
        this.path = path;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        jsonPut("miniPath", miniPath);
        this.miniPath = miniPath;
    }

    public long getDateTaken() {
        // Reloading here lets the field catch up with the JSON; compareTo reads the field directly
        // and so sees only what the constructor, this getter or setDateTaken last stored.
        dateTaken = json.optLong("dateTaken");
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        jsonPut("dateTaken", dateTaken);
        this.dateTaken = dateTaken;
    }

    public int getDay() {
        day = json.optInt("day");
        return day;
    }

    public void setDay(int day) {
        jsonPut("day", day);
        this.day = day;
    }

    public int getMonth() {
        month = json.optInt("month");
        return month;
    }

    public void setMonth(int month) {
        jsonPut("month", month);
        this.month = month;
    }

    public boolean getPrivateFlag() {
        privateFlag = json.optBoolean("is_private");
        return privateFlag;
    }

    public void setPrivateFlag(boolean privateFlag) {
        jsonPut("is_private", privateFlag);
        this.privateFlag = privateFlag;
    }

    /**
     * Image.setTypeVideo writes this key as "video" or "picture"; any other or missing value
     * counts as not a video.
     */
    public boolean isVideo(){
        return "video".equalsIgnoreCase(json.optString("type"));
    }

    public long getDuration(){
        return json.optLong("duration");
    }

    @Override
    public String toString(){
        return json.toString();
    }

    /**
     * Same rules as the Events version: null or non-array input gives an empty list and non-object
     * entries are skipped.
     */
    public static List<LocalEditImage> safelyGetListFromObj(Object obj){
        List<LocalEditImage> result = new ArrayList<>();
        if (obj instanceof JSONArray) {
            JSONArray array = ((JSONArray)obj);
            int length = array.length();
            for (int i=0; i<length; i++) {
                final JSONObject ijson = array.optJSONObject(i);
                if (ijson!=null) {
                    LocalEditImage ieditImage = new LocalEditImage(ijson);
                    result.add(ieditImage);
                }
            }
            return  result;
        }

        return result;
    }

    // newest first
    @Override
    public int compareTo(LocalEditImage another) {
        // Example: dates 200 and 100 give -1, placing the 200 one first; equal dates give 0, so a
        // stable sort keeps their input order.
        return this.dateTaken > another.dateTaken ? -1 : (this.dateTaken == another.dateTaken ? 0 : 1);
    }
}
