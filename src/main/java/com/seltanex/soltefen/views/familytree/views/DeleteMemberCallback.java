/*
 * Handles the server reply to the delete request sent by NFamilyMemberDetailActivity.deleteMember.
 * On failure it closes the progress dialog and shows the server's error text if there is one. On
 * success it posts a NameChangeEvent with the target member's id, closes the dialog and finishes
 * the activity.
 */
package com.seltanex.soltefen.views.familytree.views;

import app.network.ServerCallback;

import com.seltanex.soltefen.repository.server.model.ServerError;

import app.member3.NameChangeEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.dialog.ToastUtils;

public class DeleteMemberCallback implements ServerCallback<ResponseBody> {
    private final NFamilyMemberDetailActivity activity;
    public DeleteMemberCallback(NFamilyMemberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, ServerError error) {
        activity.hideProgressDialog();
        if (error != null) {
            ToastUtils.showToastText(error.error);
        }
    }

    @Override
    public void onSuccess(int code, ResponseBody data) {
        onDeleteSuccess(code, data);
    }

    public void onDeleteSuccess(int code, ResponseBody info) {
        EventBus.getDefault().post(new NameChangeEvent(NFamilyMemberDetailActivity.getTargetMember(this.activity).getMId()));
        activity.hideProgressDialog();
        activity.finish();
    }
}
