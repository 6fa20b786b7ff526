package com.soltefen.sentinel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkUtils;

public class Message {
    private String content;
    private String date;
    private String network;
    private String task_id;
    private String type;
    private String user_id;

    public Message() {
    }

    /**
     * Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
     * threads. The output is day-month-year with a 24-hour clock, in the default time zone.
     */
    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }

    public String getContent() {
        return this.content;
    }

    public String getDate() {
        return this.date;
    }

    public String getNetwork() {
        return this.network;
    }

    public String getTask_id() {
        return this.task_id;
    }

    public String getType() {
        return this.type;
    }

    public String getUser_id() {
        return this.user_id;
    }

    /**
     * org.json drops any key whose value is null, so unset fields are left out of the result.
     * Callers must also handle a null return when put fails.
     */
    public JSONObject parseJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", this.date);
            jsonObject.put("task_id", this.task_id);
            jsonObject.put("type", this.type);
            jsonObject.put("network", this.network);
            jsonObject.put("content", this.content);
            jsonObject.put("user_id", this.user_id);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUser_id(String userId) {
        this.user_id = userId;
    }

    @Override
    public String toString() {
        return getDate() + ":" + getTask_id() + ":" + getType() + ":" + getContent() + getUser_id();
    }

    /**
     * Stamps the current time and fixes the type to "androidLog".
     */
    public Message(String taskId, String content, String userId) {
        this(now(), taskId, "androidLog", content, userId);
    }

    public Message(String date, String taskId, String type, String content, String userId) {
        this.date = date;
        this.task_id = taskId;
        this.type = type;
        // The network type is read once, when the message is built, not when it is serialized.
        this.network = NetworkUtils.getNetworkType();
        this.content = content;
        this.user_id = userId;
    }
}
