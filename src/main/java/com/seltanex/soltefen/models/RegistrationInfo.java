/*
 * Reads registration details from the JSON held by Model.
 */
package com.seltanex.soltefen.models;

import org.json.JSONObject;

public class RegistrationInfo extends Model {

    public RegistrationInfo() {
    }

    public RegistrationInfo(JSONObject json) {
        super(json);
    }

    public String getToken() {
        // Each getter reads one key with optString, which returns an empty string when the key is
        // absent.
        return json.optString("auth_registration_token");
    }

    public String getProvider() {
        return json.optString("provider");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getEmail() {
        return json.optString("email");
    }

    public String getImage() {
        return json.optString("profile_picture");
    }
}
