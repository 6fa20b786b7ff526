/*
 * Receives the result of a comment post made by CommentEventDialog.sendComment. On success the
 * returned comment is added to the dialog, which re-enables sending and clears the reply target,
 * and a MomentEntry carrying the event id is posted on the event bus. On error a toast is shown
 * and the send button is re-enabled so the user can retry.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

import app.network.ServerCallback;

import app.dialog.ToastUtils;

import eventbus.EventCenter;

import app.moment4.MomentEntry;

public class SendCommentCallback implements ServerCallback<CommentModel> {

    public final CommentEventDialog dialog;

    public SendCommentCallback(CommentEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int requestCode, CommentModel res) {
        onCommentSent(requestCode, res);
    }

    public void onCommentSent(int requestCode, CommentModel res) {
        dialog.addComment(res);
        // Posted after the list update, carrying the id of the event the comment belongs to.
        EventCenter.getDefault().post(new MomentEntry(dialog.eventId));
    }

    @Override
    public void onError(int requestCode, ServerError error) {
        ToastUtils.showToastRes(R.string.alert_server_error);
        dialog.mCmtBar.setSendBtnEnable(true);
    }
}
