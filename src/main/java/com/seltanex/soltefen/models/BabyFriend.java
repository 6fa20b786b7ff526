package com.seltanex.soltefen.models;

import java.util.Date;

/**
 * A friend of one of the viewer's babies (another family's baby), as listed in the baby's
 * circle: which of the viewer's babies it is a friend of (baby_id), the friend baby itself
 * (friend_*), how the viewer relates to it and who created it.
 */
public class BabyFriend {
    /** The viewer's baby this friend belongs to. */
    public long baby_id;

    public long friend_id;
    public String friend_name;
    public String friend_gender;
    public Date friend_birthday;
    public String friend_avatar;
    public String friend_background;

    /** The viewer's relation type to the friend baby: "family", "follower" ... */
    public String friend_relation_type;

    /** The name of the friend baby's creator (its parent). */
    public String creator;

    public boolean isBoy() {
        return "male".equals(friend_gender) || "boy".equals(friend_gender);
    }

    public boolean isGirl() {
        return "female".equals(friend_gender) || "girl".equals(friend_gender);
    }
}
