/*
 * Holds one entry of a likes list with its author's display fields. isLike is true only when type
 * is exactly "like"; the match is case-sensitive and a null type gives false.
 */
package com.seltanex.soltefen.server.model;

import java.util.Date;

public class LikesModel {

    public String id;
    public String type;
    public long user_id;
    public Date created_at;
    public boolean anonymous;
    public String display_name;
    public String profile_picture;

    public boolean isLike() {
        return "like".equals(type);
    }
}
