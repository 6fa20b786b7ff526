package com.seltanex.soltefen.models;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public abstract class Model {
    public static final String OP_ACCEPT = "accept";
    public static final String OP_DENY = "deny";

    public static final String API_URL = "api_url";

    public void setId(long id) {
        jsonPut("id", id);
    }


    public void setId(int i)
    {
        jsonPut("id", i);
    }

    public JSONObject getJson()
    {
        return json;
    }
    /**
     * Null or empty names are ignored. A JSONException from put, which JSONObject throws for NaN
     * or infinite numbers, is swallowed and nothing is stored.
     */
    public void jsonPut(String name,  Object value)
    {
        if(TextUtils.isEmpty(name))
        {
            return;
        }
        try {
            json.put(name, value);
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString()
    {
        return json.toString();
    }
    protected JSONObject json;

    public Model()
    {
        json = new JSONObject();
    }

    /**
     * The given object is stored directly, so later jsonPut calls modify the caller's instance.
     * Null gets a fresh empty object.
     */
    public Model(JSONObject j)
    {
        if(j!=null)
            json = j;
        else
            json = new JSONObject();
    }

    /**
     * Parses a JSON array string. Returns null when the string is empty or is not an array.
     */
    public static JSONArray stringToJsonArray(String str)
    {
        if(TextUtils.isEmpty(str))
            return null;
        try {
            return new JSONArray(str);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The models' JSON objects as one JSON array string. A null list gives an empty array; null
     * items are skipped.
     */
    public static String listToJsonString(List<? extends Model> list)
    {
        JSONArray array = new JSONArray();
        if(list != null) {
            for(Model model : list) {
                if(model != null)
                    array.put(model.getJson());
            }
        }
        return array.toString();
    }
}
