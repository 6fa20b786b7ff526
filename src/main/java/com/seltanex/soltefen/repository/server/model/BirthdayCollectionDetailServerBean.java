/*
 * Server data bean for one birthday collection, with public fields filled directly. getTitle
 * builds a localized title from age when type is "age" and otherwise returns the stored title.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.server.model.BirthdayCollectionDetailUserBean;

public class BirthdayCollectionDetailServerBean {
    public BirthdayCollectionDetailUserBean users;
    public String id;
    public String type;
    public String title;
    public String time_capsule_id;
    public String icon;
    public String background;
    public String age;
    public long baby_id;

    public String getTitle() {
        // Calling equals on the literal means a null type simply falls through to title.
        if("age".equals(type)) {
            return Global.getString(R.string.birthday_collection_title,age);
        }else
            return title;
    }
}
