/*
 * Drives loading and posting for the comments screen of a CommentsContract view. Moment and event
 * lookups run on the io scheduler and deliver results on the main thread. Comments are listed
 * through a callback, and sends and deletes subscribe on the computation scheduler. Results go
 * back to the view through its success or failed methods, and loadNEvent also refills the moment
 * map handed in by the caller, so the caller sees the new entries.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentsPresenter implements CommentsContract.Presenter{
    CommentsContract.View mView;
    List<CommentModel> mData;
    /**
     * Shared with the caller by reference; loadNEvent clears and refills it, keyed by moment id.
     */
    HashMap<String, NMoment> mMoments;

    public CommentsPresenter(CommentsContract.View view, List<CommentModel> data, HashMap<String, NMoment> moments) {
        this.mView = view;
        this.mData = data;
        this.mMoments = moments;
    }

    @Override
    public void loadNMoment(String momentId) {
        Observable.just(momentId)
                .map(new Func1<String, NMoment>() {
                    @Override
                    public NMoment call(String s) {
                        NMoment moment;
                        // The moment returned is always what getMomentById gives after the
                        // optional update, not the fetched object. A null fetch still returns
                        // whatever getMomentById holds for the id.
                        moment = NMomentFactory.getInstance().getMomentFromServer(s);
                        if(moment != null) {
                            NMomentFactory.getInstance().updateMomentFromServer(moment, true, "comments_tag");
                        }
                        moment = NMomentFactory.getInstance().getMomentById(s);

                        return moment;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NMoment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NMoment m) {
                        // A null result from the lookup is reported as a load failure.
                        if(m != null)
                            mView.loadMomentSuccess(m);
                        else
                            mView.loadMomentFailed();
                    }
                });
    }

    @Override
    public void loadNEvent(String eventId) {
        Observable.just(eventId)
                .map(new Func1<String, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(String s) {
                        // A server event that carries a moment list wins; otherwise the moments
                        // come from getSubRemoteMomentByEvnetId. loadNEventSuccess is only called
                        // in the first case.
                        NEvents nEvents = getNEventsFromServer(s);
                        if(nEvents != null && nEvents.moments != null) {
                            mView.loadNEventSuccess(nEvents);
                            return nEvents.moments;
                        } else {
                            return NMomentFactory.getInstance().getSubRemoteMomentByEvnetId(s, false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NMoment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<NMoment> data) {
                        if(data != null) {
                            // Old entries are dropped before the new list is added, and when two
                            // moments share an id the later one is kept.
                            mMoments.clear();
                            for(NMoment moment: data) {
                                mMoments.put(moment.id, moment);
                            }
                            // The baby comes from the first moment, and only when the list is
                            // non-empty; an empty list still reports loadMomentsSuccess.
                            if(data.size() > 0) {
                                mView.loadBabySuccess(BabyProvider.getInstance().getBabyById(data.get(0).baby_id));
                            }

                            mView.loadMomentsSuccess();
                        } else
                            mView.loadMomentsFailed();
                    }
                });
    }

    private NEvents getNEventsFromServer(String eventId) {
        // The server is only asked for a non-empty id that StringHelper.isUUID rejects. Any other
        // id, and any exception from the fetch, gives null, so loadNEvent falls back.
        if(!TextUtils.isEmpty(eventId) && !StringHelper.isUUID(eventId)) {
            try {
                return NEventsFactory.getInstance().getEventFromServer(eventId);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void loadComments(final String momentId) {
        // The type and id come from the view's getters: an empty moment id lists comments by event
        // id, otherwise comments are listed by moment id.
        String moment_id = mView.getMomentId();
        String event_id = mView.getEventId();

        // 2 = comments of an event, 10 = comments of a moment
        NormalServerFactory.listComments(TextUtils.isEmpty(moment_id) ? 2 : 10, TextUtils.isEmpty(moment_id) ? event_id : moment_id, true, new THDataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(int statusCode, List<CommentModel> commentModels) {
                mView.loadCommentsSuccess(commentModels);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError e) {
                mView.loadCommentsFailed();
            }
        });
    }

    @Override
    public void sendComment(String eventId, String momentId, String cmt, long refCommentId) {
        boolean isEvent;
        long referId;
        // A moment id takes precedence over an event id. With neither, the send stops with a toast
        // and the view gets no callback.
        if(TextUtils.isEmpty(momentId)) {
            if(TextUtils.isEmpty(eventId)) {
                THToast.show(R.string.comment_failed);
                return;
            }
            isEvent = true;
            try {
                // The id must parse as a long. For example, eventId "123" with an empty momentId
                // gives isEvent true and referId 123, while "abc" throws, is caught and becomes
                // -1.
                referId = Long.valueOf(eventId);
            } catch (Exception e) {
                referId = -1;
            }
        } else {
            isEvent = false;
            try {
                referId = Long.valueOf(momentId);
            } catch (Exception e) {
                referId = -1;
            }
        }

        // Negative ids end the send with the same toast, whether parsed from text such as "-5" or
        // set to -1 after a parse failure.
        if(referId < 0){
            THToast.show(R.string.comment_failed);
            return;
        }

        // This postComment comes from a different NormalServerFactory package from the one
        // imported above, and its Observable emits the created comment.
        com.seltanex.soltefen.server.factory.NormalServerFactory.postComment(isEvent, referId, cmt, refCommentId, null)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.sendFailed();
                    }

                    @Override
                    public void onNext(CommentModel commentModel) {
                        // A null comment gets neither sendSuccess nor sendFailed; only an error
                        // reports failure.
                        if(commentModel != null)
                            mView.sendSuccess(commentModel);
                    }
                });
    }

    @Override
    public void deleteComment(final CommentModel model) {
        // The comment id is sent as its decimal string. Success is reported on completion rather
        // than per response body, and the original model is passed back to the view.
        NormalServerFactory.deleteComment(String.valueOf(model.id))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        mView.deleteSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.deleteFailed();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }
                });
    }
}
