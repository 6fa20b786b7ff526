/*
 * Handles the server's reply to a family relation deletion started by
 * NMemberDetailMoreActivity.deleteMember. On error it hides the progress dialog and shows the
 * server's error text. On success it logs an event with the member's id and relation, removes the
 * member from FamilyMemberCache, posts a NameEvent with that id, hides the dialog and closes the
 * activity.
 */
package com.seltanex.soltefen.views.familytree.views;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.member3.NameEvent;
import app.network.ServerCallback;

import analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;

public class RemoveMemberCallback implements ServerCallback<ResponseBody> {

    public final NMemberDetailMoreActivity activity;
    public final IMember member;

    /**
     * Keeps the activity so both outcomes can dismiss its progress dialog, and success can also
     * finish it.
     */
    public RemoveMemberCallback(NMemberDetailMoreActivity activity, IMember member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onError(int errorType, ServerError error) {
        activity.hideProgressDialog();
        ToastUtils.showToastText(error.error);
    }

    @Override
    public void onSuccess(int errorType, ResponseBody body) {
        onRemoveSuccess(errorType, body);
    }

    public void onRemoveSuccess(int errorType, ResponseBody body) {
        EventTracker.trackFailureEvent("detail_more_remove"
                , String.format("member:%s , relation: %s", member.getMId(), member.getDisplayRelation()));
        FamilyMemberCache.getInstance().removeMember(member.getMId());
        EventBus.getDefault().post(new NameEvent(member.getMId()));
        activity.hideProgressDialog();
        activity.finish();
    }
}
