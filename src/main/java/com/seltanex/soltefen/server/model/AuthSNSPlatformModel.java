package com.seltanex.soltefen.server.model;

import com.google.gson.Gson;

public class AuthSNSPlatformModel {
    public long id;
    public String name;
    public String picture;
    /**
     * "male" or "female" as the platform reports it; anything else means unknown.
     */
    public String gender;
    public String provider;
    public String uid;
    public boolean disconnectable;

    /**
     * Serializes this object to JSON with a new Gson on every call.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
