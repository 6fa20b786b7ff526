package com.seltanex.soltefen.models;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;

import me.garvanor.foundation.io.HttpUtility;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.List;

public abstract class Model {
    public static final String OP_ACCEPT = "accept";
    public static final String OP_DENY = "deny";

    public static final String API_URL = "api_url";

    /** Message.what of an invokeApi reply whose HTTP status is 2xx; obj is the reply JSON. */
    public static final int API_RESULT_OK = 0;
    /** Message.what of a failed invokeApi call; obj is the server's error JSON or the exception. */
    public static final int API_RESULT_ERROR = 1;

    /**
     * Calls the REST API on a background thread. path is relative to the API server; queryParams
     * go into the URL, bodyParams into the form body (POST/PUT). The handler, when given, gets one
     * Message: what is API_RESULT_OK or API_RESULT_ERROR, arg1 the HTTP status (0 when no reply
     * came), obj the reply JSON (an array reply wrapped under "array") or the exception.
     */
    public static void invokeApi(final String method, final String path, final List<NameValuePair> queryParams,
                                 final List<NameValuePair> bodyParams, final Handler handler) {
        new Thread(() -> {
            Message msg = Message.obtain();
            msg.what = API_RESULT_ERROR;
            try {
                String url = StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), path);
                HttpRequestBase request;
                if (HttpUtility.POST.equalsIgnoreCase(method)) {
                    request = HttpUtility.getHttpRequest(url, queryParams);
                } else if (HttpUtility.PUT.equalsIgnoreCase(method)) {
                    request = HttpUtility.getHttpPutRequest(url, queryParams);
                } else if (HttpUtility.DELETE.equalsIgnoreCase(method)) {
                    request = new HttpDelete(HttpUtility.getHttpGetRequest(url, queryParams).getURI());
                } else {
                    request = HttpUtility.getHttpGetRequest(url, queryParams);
                }
                String token = THNetworkHelper.getAuthToken();
                if (!TextUtils.isEmpty(token)) {
                    request.setHeader("Authorization", "token " + token);
                }
                boolean hasBody = !HttpUtility.GET.equalsIgnoreCase(method) && !HttpUtility.DELETE.equalsIgnoreCase(method);
                HttpResponse response = HttpUtility.doPost(request, hasBody ? bodyParams : null);
                int status = response.getStatusLine().getStatusCode();
                msg.arg1 = status;
                JSONObject result = HttpUtility.responseToJson(response);
                msg.obj = result != null ? result : new JSONObject();
                if (status >= 200 && status < 300) {
                    msg.what = API_RESULT_OK;
                }
            } catch (Exception e) {
                msg.obj = e;
            }
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** GETs a list resource; see invokeApi for the reply. */
    public static void list(String path, List<NameValuePair> params, Handler handler) {
        invokeApi(HttpUtility.GET, path, params, null, handler);
    }

    /** DELETEs the resource path/id; see invokeApi for the reply. */
    public static void destroy(String path, long id, List<NameValuePair> params, Handler handler) {
        invokeApi(HttpUtility.DELETE, StringHelper.joinUrl(path, String.valueOf(id)), params, null, handler);
    }

    /** DELETEs this model (path/its "id"); see invokeApi for the reply. */
    public void destroy(String path, List<NameValuePair> params, Handler handler) {
        destroy(path, json.optLong("id"), params, handler);
    }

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
     * items are skipped. It takes a Collection, so that Image's own listToJsonString(List<Image>)
     * stands beside it.
     */
    public static String listToJsonString(Collection<? extends Model> list)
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
