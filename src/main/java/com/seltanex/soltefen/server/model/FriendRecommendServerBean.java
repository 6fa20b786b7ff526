/*
 * One page of friend recommendations: the total count, the next page, and recommendation entries.
 * Each entry holds up to two Baby objects. After parsing, init runs Baby.init on every Baby that
 * is present.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class FriendRecommendServerBean {
    public int total_count;
    public int next_page;
    public List<Content> list;

    /**
     * Skips a null list and any null baby or myBaby, calling init only on the Baby objects that
     * are present.
     */
    public void init() {
        if(list != null) {
            for(Content temp:list) {
                if(temp.baby != null)
                    temp.baby.init();
                if(temp.myBaby != null)
                    temp.myBaby.init();
            }
        }
    }

    /**
     * One recommendation entry, with a reason, source, state and related user.
     */
    public static class Content{
        public Baby baby;
        public String reason;
        public String relative_user;
        public Baby myBaby;
        public String source;
        public String state;
    }
}
