/*
 * Detail of one birthday collection entry, with its users.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BirthdayCollectionDetailServerBean {
    public String id;
    public String background;
    public String icon;
    public String type;
    public String age;
    public String title;
    public long baby_id;
    public String time_capsule_id;
    public BirthdayCollectionDetailUserBean users;

    /**
     * For type "age", the title comes from a string resource formatted with age; any other type,
     * including null, returns the title field.
     */
    public String getTitle() {
        if("age".equals(type)){
            return Global.getString(R.string.birthday_collection_title, age);
        }
        return title;
    }
}
