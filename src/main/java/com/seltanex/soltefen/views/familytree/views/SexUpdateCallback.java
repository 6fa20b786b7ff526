/*
 * Receives the server reply to a gender change sent by MemberEditActivity.onSexPicked. On success
 * it logs "update_family_info" with the member's baby id and the sent value, then posts
 * MemberUpdateEvent so subscribers, including the activity, refresh. onError is empty, so after a
 * failure the locally set gender stays shown.
 */
package com.seltanex.soltefen.views.familytree.views;

import analytics.EventTracker;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import app.member3.MemberUpdateEvent;

import eventbus.EventBus;

import app.network.ServerCallback;

public class SexUpdateCallback implements ServerCallback<UserRelation> {
    /**
     * The activity is kept to read member's baby id when the reply arrives.
     */
    private final MemberEditActivity activity;
    private final String sex;

    public SexUpdateCallback(MemberEditActivity activity, String sex) {
        this.activity = activity;
        this.sex = sex;
    }
    @Override
    public void onSuccess(int code, UserRelation relation) {
        EventTracker.trackFailureReasons("update_family_info", activity.member.getBabyId() + "", "avatar:0 " + "name:(null) " + "birthday:(null) " + "sex:"+this.sex);
        EventBus.getDefault().post(new MemberUpdateEvent(relation));
    }

    @Override
    public void onError(int code, ServerError error) {

    }
}
