/*
 * Page of feed entries with a next flag and since string; init() runs each entry's init().
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import java.util.List;

public class BaseEntityPage {
    public List<BaseEntity> list;
    public boolean next;
    public String since;
    public void init() {
        if (list != null && list.size() > 0) {
            for (BaseEntity entity : list) {
                entity.init();
            }
        }
    }
}
