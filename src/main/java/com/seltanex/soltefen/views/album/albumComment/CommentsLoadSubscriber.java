/*
 * Relays one comment-list load to the presenter's view: each emitted list goes to
 * loadCommentsSuccess, an error goes to loadCommentsFailed, and completion does nothing.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.models.CommentModel;

import java.util.List;

import rx.Subscriber;

class CommentsLoadSubscriber extends Subscriber<List<CommentModel>> {
    final CommentsPresenter presenter;

    CommentsLoadSubscriber(CommentsPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        this.presenter.mView.loadCommentsFailed();
    }

    @Override
    public void onNext(List<CommentModel> data) {
        this.presenter.mView.loadCommentsSuccess(data);
    }
}
