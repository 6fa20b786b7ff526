/*
 * Starts deleting one comment on the server when clicked, by its id.
 */
package com.seltanex.soltefen.views.album.album_comment;

import android.view.View;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.factory.ServerApi;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class SocialForMomentActivity$DeleteCommentClickListener implements View.OnClickListener {
    public final SocialForMomentActivity activity;
    public final CommentModel model;

    public SocialForMomentActivity$DeleteCommentClickListener(SocialForMomentActivity activity, CommentModel item) {
        this.activity = activity;
        this.model = item;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog shown here is closed by the subscriber on both success and error.
        activity.showDataLoadProgressDialog();
        // The request runs on the social scheduler and its result arrives on the main thread,
        // which the subscriber needs because it updates views.
        ServerApi.deleteObservable(String.valueOf(model.id))
                .subscribeOn(ThreadPools.socialScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SocialForMomentActivity$DeleteCommentClickListener$DeleteCommentSubscriber(this));
    }
}
