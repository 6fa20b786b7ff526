/*
 * Plain data holder describing a user's relation to a baby, with family, favorite and show flags
 * and a friend name.
 */
package com.seltanex.soltefen.server.model;

public class MoveBabyModel {
    public long user_id;
    public String relation;
    public boolean family;
    public String relation_type;
    public long baby_id;
    public boolean favorite;
    public boolean show;
    public String friend_name;
}
