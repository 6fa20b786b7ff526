package com.seltanex.soltefen.models;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * A user as named in an invitation (the inviter or the invitee): the user, with the relation
 * the invitation gives them to the baby and, once accepted, the id of that relationship.
 */
public class UserForInvition extends User {
    public String relation;
    public int relationship_id;
    /** The sign-in platform the inviter's account comes from (e.g. "wechat"); null for a phone/email account. */
    public String provider;

    public UserForInvition() {
        super();
    }

    /** Reads the user from the server's JSON (an accepted invitation answers with it). */
    public UserForInvition(JSONObject json) {
        super();
        if (json == null) {
            return;
        }
        final UserForInvition self = this;
        try {
            new GsonBuilder()
                    .registerTypeAdapter(UserForInvition.class, new InstanceCreator<UserForInvition>() {
                        @Override
                        public UserForInvition createInstance(Type type) {
                            return self;
                        }
                    })
                    .create()
                    .fromJson(json.toString(), UserForInvition.class);
        } catch (JsonParseException e) {
            // keeps the fields read so far
        }
    }

    public int getRelationshipId() {
        return relationship_id;
    }
}
