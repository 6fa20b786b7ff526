/*
 * One page of friend recommendations, each pairing two babies with state, reason and source
 * strings, plus a total count and a next page number.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class FriendRecommendServerBean {

    public static class Content {
        public Baby baby;// 推荐的baby
        public Baby myBaby;// 用户的baby
        public String state;
        public String reason;
        public String source;
        public String relative_user;

    }

    public int total_count;
    public int next_page;
    public List<Content> list;

    /**
     * Call this after parsing so that each baby runs its own init. A null list or a null baby is
     * skipped.
     */
    public void init(){
        if(list != null){
            for (Content content : list) {
                if(content.baby != null){
                    content.baby.init();
                }
                if(content.myBaby != null){
                    content.myBaby.init();
                }
            }
        }
    }

}
