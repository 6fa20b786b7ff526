/*
 * Receives the outcome of a comment delete request started by DeleteCommentListener. On success it
 * hides the progress dialog, shows a toast and removes the comment from the diary editor. It also
 * posts a MomentEntry carrying the event id so other screens reload. On error it hides the dialog
 * and shows a failure toast.
 */
package com.seltanex.soltefen.views.diary;

import org.greenrobot.eventbus.EventBus;

import app.dialog.ToastUtils;

import app.moment4.MomentEntry;

import okhttp3.ResponseBody;

import app.support.SimpleSubscriber;

public class DeleteCommentSubscriber extends SimpleSubscriber<ResponseBody> {

    public final DeleteCommentListener listener;

    public DeleteCommentSubscriber(DeleteCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(ResponseBody body) {
        onDeleteSucceeded(body);
    }

    @Override
    public void onError(Throwable e) {
        // The base class handles the error first; the dialog and toast follow.
        super.onError(e);
        listener.activity.hideProgressDialog();
        ToastUtils.showToastRes(2131954028);
    }

    public void onDeleteSucceeded(ResponseBody body) {
        // onNext is overridden to call this method, so the base onNext is invoked explicitly here.
        super.onNext(body);
        listener.activity.hideProgressDialog();

        ToastUtils.showToastRes(2131954026);
        listener.activity.mRichEV.deleteCmts(listener.model);

        // Reads enterBean.events directly, so the screen must have an event set when a comment is
        // deleted.
        EventBus.getDefault().post(new MomentEntry(listener.activity.enterBean.events.id));
    }
}
