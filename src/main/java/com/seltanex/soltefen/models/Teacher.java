/*
 * Plain data holder for a teacher's profile fields and optional avatar image.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.server.model.BabyAvatarModel;

public class Teacher {
    public long id;
    public String gender;
    public String nick_name;
    public String school_name;
    public String school_class_name;
    public String wechat_name;
    public BabyAvatarModel avatar;

    /**
     * Returns the avatar's original image reference, or null when no avatar object is attached.
     */
    public String getAvatar() {
        if (avatar != null) {
            return avatar.original;
        } else {
            return null;
        }
    }
}
