/*
 * Carries the view, the comment list and a map of NMoment values keyed by string, handing the view
 * to DaggerBaseModule and exposing the other two as bindings.
 */
package com.seltanex.soltefen.views.album.albumComment;

import com.seltanex.soltefen.base.DaggerBaseModule;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.List;

@Module
public class CommentsModule extends DaggerBaseModule<CommentsContract.View> {

    List<CommentModel> mData;
    HashMap<String, NMoment> mMoments;

    public CommentsModule(CommentsContract.View view, List<CommentModel> models, HashMap<String, NMoment> moments) {
        super(view);
        mData = models;
        mMoments = moments;
    }

    /**
     * Each provider method returns the object passed to the constructor, so all consumers share
     * one list and one map; a null stored here makes the callers' checks throw.
     */
    @Provides
    public List<CommentModel> provideModels() {
        return mData;
    }

    @Provides
    public HashMap<String, NMoment> provideMoments() {
        return mMoments;
    }
}
