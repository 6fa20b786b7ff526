/*
 * Click handler for the confirm button of the delete-comment dialog. It shows a progress dialog
 * and sends the delete request for the comment's id on the diary scheduler. The result comes back
 * on the main thread to a DeleteCommentSubscriber, which reads this listener's activity and model
 * fields to finish the job.
 */
package com.seltanex.soltefen.views.diary;

import android.view.View;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.factory.ServerApi;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class DeleteCommentListener implements View.OnClickListener {

    public final DiaryActivity activity;
    public final CommentModel model;

    public DeleteCommentListener(DiaryActivity activity, CommentModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.showDataLoadProgressDialog();
        // The numeric comment id is sent as a string; the subscriber hides the progress dialog on
        // both success and error.
        ServerApi.deleteObservable(String.valueOf(model.id))
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCommentSubscriber(this));
    }
}
