package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.server.model.AddRelationshipByModel;

public class RelationshipModel extends BaseObject {

    public final static String RELATIONSHIP_MODEL_FAMILY_TYPE = "family";
    public final static String RELATIONSHIP_MODEL_FOLLOWERS_TYPE = "follower";
    public long id;
    public long last_access_at;
    public AddRelationshipByModel added_by;
    public String permission = "can_upload";
    public boolean family;//是否是家庭成员
    public boolean isChecked;//是否被选中
    public boolean deletable;//是否可删除
    public boolean editable;//是否可编辑
    public boolean type_editable;//是否可编辑角色
    public User user;
    public Baby baby;
    public String relation;
    public int uploads_count;
    public int views_count;
    public int red_packets_count;
    /**
     * The note name the baby's manager gave this follower.
     */
    public String remark;
    /**
     * The placeholder avatar drawable for this member's slot in the family circle; set on the
     * client, not sent by the server.
     */
    public transient int defaultRes;

    public String getAddBy() {
        if (added_by != null)
            return added_by.display_name;
        return "";
    }

    public String getAvatar() {
        if (user != null)
            return user.getAvatar();
        return null;
    }

    /**
     * Without a user display name, the relation label is shown instead.
     */
    public String getDisplayName() {
        if (user != null && !TextUtils.isEmpty(user.display_name)) {
            return user.display_name;
        } else {
            return StringFormatUtils.getRelationLabel(relation);
        }
    }

    public String getRelation() {
        return StringFormatUtils.getRelationLabel(relation);
    }

    public String getUserId() {
        if (user != null)
            return String.valueOf(user.id);
        return null;
    }

    /**
     * Equality compares user ids ignoring case. An instance without a user equals nothing, not
     * even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && (o instanceof RelationshipModel)) {
            if (getUserId() == null)
                return false;
            if (((RelationshipModel) o).getUserId() == null)
                return false;
            if (((RelationshipModel) o).getUserId().equalsIgnoreCase(getUserId()))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Without a user the hash is 0; otherwise the user id must parse as an int, or
        // Integer.valueOf throws.
        return TextUtils.isEmpty(getUserId()) ? 0 : Integer.valueOf(getUserId());
    }

    /** JSON form of the model; the relationship screens pass it between them as the "json" extra. */
    @Override
    public String toString() {
        return com.seltanex.soltefen.app.Global.getGson().toJson(this);
    }

    /** Reads back a model written by {@link #toString()}; null for an empty string. */
    public static RelationshipModel getRelationshipModelFromStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return com.seltanex.soltefen.app.Global.getGson().fromJson(json, RelationshipModel.class);
    }
}
