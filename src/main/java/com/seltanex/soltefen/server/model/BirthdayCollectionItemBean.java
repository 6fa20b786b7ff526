/*
 * One entry in the birthday collection list.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BirthdayCollectionItemBean {
    public String id;
    public String type;
    public String icon;
    public String title;
    public int age;
    public int gifts_count;
    public int messages_count;
    public long baby_id;

    /**
     * Age entries are named from the date_only_y resource filled with the integer age; other types
     * use title.
     */
    public String getName(){
        if("age".equals(type)){
            return Global.getString(R.string.date_only_y, age);
        }
        return title;
    }
}
