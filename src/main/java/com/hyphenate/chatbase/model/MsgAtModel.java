/*
 * Holds one @-mentioned user's nickname and id and converts it to and from JSON with the keys
 * userName and userId.
 */
package com.hyphenate.chatbase.model;

import org.json.JSONObject;

public class MsgAtModel {

    public MsgAtModel() {}

    public MsgAtModel(JSONObject json) throws Exception{
        super();
        // A null object leaves both fields null; a missing key makes getString throw.
        if(json != null){
            userName = json.getString("userName");
            userId = json.getString("userId");
        }
    }

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("userName", userName);
        json.put("userId", userId);

        return json;
    }

    //昵称
    public String userName;

    //用户id
    public String userId;
}
