/*
 * Holds one follow record with its status, translated relation, creation time and followed user,
 * and derives display values from them. getRelationChain turns an arrow-separated relation into a
 * readable sentence. The new-tag check combines a 24-hour age test with the shared FollowStatus
 * record that setClick writes to.
 */
package com.seltanex.soltefen.views.familytree.followlist.model;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.User;

import java.util.Date;

import app.follow.FollowStatus;

public class UserFollow {
    public static final String STATUS_READY = "ready";
    public static final String STATUS_FOLLOWED = "followed";
    public static final String STATUS_UNFOLLOWED = "unfollowed";

    public static final String OP_FOLLOW = "followed";
    public static final String OP_UNFOLLOW = "unfollowed";

    public String id;
    public String relation;
    public String translated_relation;
    public String status;
    public Date created_at;
    public User follow;

    public UserFollow() {
    }

    public String getRelationChain() {
        // Empty, null or single-step relations are returned unchanged.
        if (TextUtils.isEmpty(translated_relation) || !translated_relation.contains("->")) {
            return translated_relation;
        } else {
            String[] relationArr = translated_relation.split("->");
            StringBuilder relationBuilder = new StringBuilder();
            relationBuilder.append(Global.getStringResource(R.string.is) + Global.getStringResource(R.string.your));
            // Every step except the last is formatted with the of-string and followed by the
            // your-string, and the last step is appended as it is. For a->b->c the result is the
            // is and your prefix, then formatted a, your, formatted b, your, then c.
            for (int i = 0; i < relationArr.length; i++) {
                if (i < relationArr.length - 1) {
                    relationBuilder.append(Global.getFormattedString(R.string.openpublic_is_s_of, relationArr[i]));
                    relationBuilder.append(Global.getStringResource(R.string.your));
                } else {
                    relationBuilder.append(relationArr[i]);
                }

            }
            return relationBuilder.toString();
        }
    }

    public boolean isReady() {
        return STATUS_READY.equalsIgnoreCase(status);
    }

    public boolean isFollowed() {
        return STATUS_FOLLOWED.equalsIgnoreCase(status);
    }

    public boolean hasCreatedLessThan24Hours() {
        // 86400000 ms is 24 hours, and a missing creation time counts as old.
        return created_at != null && System.currentTimeMillis() - created_at.getTime() < 86400000L;
    }

    public void setClick() {
        FollowStatus.getInstance().addFollow(id);
    }

    public boolean showNewTag()
    {
        return hasCreatedLessThan24Hours() && !FollowStatus.getInstance().isFollowing(id);
    }

}
