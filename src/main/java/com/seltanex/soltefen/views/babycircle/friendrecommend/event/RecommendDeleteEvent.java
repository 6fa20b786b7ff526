/*
 * Wraps one recommendation item in a public, mutable field; the constructor stores whatever it
 * gets, null included.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend.event;

import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;

public class RecommendDeleteEvent {
    public FriendRecommendServerBean.Content data;

    public RecommendDeleteEvent(FriendRecommendServerBean.Content data) {
        this.data = data;
    }
}
