/*
 * Holds one page of recommended babies, where each Item pairs a Baby with its relation, status and
 * recommending User, and next_page carries the following page value. init calls init on every
 * non-null Baby, and it does nothing when the list is null.
 */
package com.seltanex.soltefen.views.bravavan.circle.bean;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;

import java.util.List;

public class BabyRecommendServerBean {

    public int next_page;

    public void init() {
        if (list != null) {
            for (Item item : list) {
                if (item.baby != null) {
                    item.baby.init();
                }
            }
        }
    }

    public List<Item> list;

    public static class Item {
        public String relation;
        public String status;
        public Baby baby;
        public User recommend_user;
    }


}
