package com.seltanex.soltefen.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * An invitation to a baby's family that is not answered yet. It is listed among the family's
 * relationships (it has their relation, permission, family flag, user and baby), with its own
 * status ("pending" ...) and the message to share it with.
 */
public class Invitation extends RelationshipModel {
    public String status;
    public InviteMessage invite_message;

    public long getId() {
        return id;
    }

    /** The invitations in a JSON array; items that are not invitations are left out. Never null. */
    public static List<Invitation> safelyGetListFromJsonString(JSONArray array) {
        return safelyGetListFromJsonString(array == null ? null : array.toString());
    }

    /** The invitations in a JSON array text; items that are not invitations are left out. Never null. */
    public static List<Invitation> safelyGetListFromJsonString(String json) {
        List<Invitation> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        Gson gson = new Gson();
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) {
                return list;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement item : array) {
                if (!item.isJsonObject()) {
                    continue;
                }
                try {
                    Invitation invitation = gson.fromJson(item, Invitation.class);
                    if (invitation != null) {
                        if (invitation.baby != null) {
                            invitation.baby.init();
                        }
                        list.add(invitation);
                    }
                } catch (RuntimeException e) {
                    // skips an item that does not read as an invitation
                }
            }
        } catch (RuntimeException e) {
            // not JSON: no invitations
        }
        return list;
    }
}
