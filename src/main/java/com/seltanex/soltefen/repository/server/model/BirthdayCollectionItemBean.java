/*
 * Data bean for one birthday collection list entry. getName formats the integer age through a
 * localized string resource for "age" entries and returns title for any other type, including
 * null.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

public class BirthdayCollectionItemBean {
    public String id;
    public String type;
    public int age;
    public String title;
    public String icon;
    public long baby_id;
    public int messages_count;
    public int gifts_count;

    public String getName(){
        if("age".equals(type)) {
            return Global.getString(R.string.date_only_y, age);
        }
        else
            return title;
    }
}
