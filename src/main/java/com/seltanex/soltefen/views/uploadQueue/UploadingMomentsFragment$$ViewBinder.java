/*
 * Connects UploadingMomentsFragment's view fields to its inflated layout through ButterKnife. bind
 * first lets the base binder fill the inherited fields, then looks up each required view by
 * resource id in source and stores it. unbind clears the same fields again. Each of the fragment's
 * thirteen @Bind fields is filled here with the id named in its annotation.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.view.View;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class UploadingMomentsFragment$$ViewBinder<T extends UploadingMomentsFragment> extends FragmentBase$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the fields inherited from FragmentBase are set before
        // this class's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails the whole bind with an exception naming the field if the id is
        // not in the view tree. castView then casts to the field's declared type, so a layout view
        // of another type also fails the bind.
        view = finder.findRequiredView(source, R.id.uploading_loading_PB, "field 'loadingPB'");
        target.loadingPB = finder.castView(view, R.id.uploading_loading_PB, "field 'loadingPB'");
        view = finder.findRequiredView(source, R.id.uploadingListView, "field 'uploadingListView'");
        target.uploadingListView = finder.castView(view, R.id.uploadingListView, "field 'uploadingListView'");
        view = finder.findRequiredView(source, R.id.upload_bottom_state_RL, "field 'bottomProcessStateRL'");
        target.bottomProcessStateRL = finder.castView(view, R.id.upload_bottom_state_RL, "field 'bottomProcessStateRL'");
        view = finder.findRequiredView(source, R.id.tvUploadQueueProgress, "field 'tvprocess'");
        target.tvprocess = finder.castView(view, R.id.tvUploadQueueProgress, "field 'tvprocess'");
        view = finder.findRequiredView(source, R.id.tvUploadQueueFailed, "field 'tvUploadQueueFailed'");
        target.tvUploadQueueFailed = finder.castView(view, R.id.tvUploadQueueFailed, "field 'tvUploadQueueFailed'");
        view = finder.findRequiredView(source, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn'");
        target.pauseAllBtn = finder.castView(view, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn'");
        view = finder.findRequiredView(source, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn'");
        target.cancelAllBtn = finder.castView(view, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn'");
        view = finder.findRequiredView(source, R.id.uploadingTopTipsView, "field 'errorTipsLL'");
        // errorTipsLL and emptyLayout are declared as plain View, so the found view is stored
        // without a cast.
        target.errorTipsLL = view;
        view = finder.findRequiredView(source, R.id.uploadingTopTipsIV, "field 'errorTipsIV'");
        target.errorTipsIV = finder.castView(view, R.id.uploadingTopTipsIV, "field 'errorTipsIV'");
        view = finder.findRequiredView(source, R.id.uploadingTopTipsTV, "field 'errorTipsTV'");
        target.errorTipsTV = finder.castView(view, R.id.uploadingTopTipsTV, "field 'errorTipsTV'");
        view = finder.findRequiredView(source, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn'");
        target.errorTipsBtn = finder.castView(view, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn'");
        view = finder.findRequiredView(source, R.id.pgbProgress, "field 'pgbProgress'");
        target.pgbProgress = finder.castView(view, R.id.pgbProgress, "field 'pgbProgress'");
        view = finder.findRequiredView(source, R.id.layoutEmpty, "field 'emptyLayout'");
        target.emptyLayout = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment's fields are null. Late callbacks in the fragment see that
        // through its null checks on uploadingListView and tvprocess.
        super.unbind(target);

        target.loadingPB = null;
        target.uploadingListView = null;
        target.bottomProcessStateRL = null;
        target.tvprocess = null;
        target.tvUploadQueueFailed = null;
        target.pauseAllBtn = null;
        target.cancelAllBtn = null;
        target.errorTipsLL = null;
        target.errorTipsIV = null;
        target.errorTipsTV = null;
        target.errorTipsBtn = null;
        target.pgbProgress = null;
        target.emptyLayout = null;
    }
}
