/*
 * JSON object pre-filled with an invitee's name, uid and relation, plus a permission string in the
 * four-argument form.
 */
package com.seltanex.soltefen.views.invite.model;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitionInfo extends JSONObject{
    public InvitionInfo(String name, String uid, String relation) {
        super();
        try {
            // On Android's JSONObject, put with a null value removes the key, so null arguments
            // are left out of the object.
            put("name", name);
            put("uid", uid);
            put("relation", relation);
        } catch (JSONException e) {
        }
    }

    public InvitionInfo(String name, String uid, String relation, String permission) {
        super();
        try {
            put("name", name);
            put("uid", uid);
            put("relation", relation);
            put("permission", permission);
        } catch (JSONException e) {
        }
    }
}
