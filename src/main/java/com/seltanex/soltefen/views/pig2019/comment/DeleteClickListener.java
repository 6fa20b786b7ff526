/*
 * Runs when the delete confirmation is accepted. It shows a progress dialog on the host, then asks
 * the server to delete the comment by id. The request runs on a worker scheduler, and its result
 * is delivered on the main thread to a DeleteCallback, which hides the progress again.
 */
package com.seltanex.soltefen.views.pig2019.comment;

import android.view.View;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.factory.ServerApi;

import progress.ProgressDialogs;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * These fields are public so DeleteCallback can reach the dialog, the host and the comment
     * being deleted.
     */
    public final CommentEventDialog dialog;
    public final ProgressDialogs activity;
    public final CommentModel model;

    public DeleteClickListener(CommentEventDialog dialog, ProgressDialogs activity, CommentModel model) {
        this.dialog = dialog;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.showDataLoadProgressDialog();
        // The numeric comment id is sent as a string.
        ServerApi.deleteObservable(String.valueOf(model.id))
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCallback(this));
    }
}
