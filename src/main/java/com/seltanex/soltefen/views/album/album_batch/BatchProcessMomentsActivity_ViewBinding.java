/*
 * Connects the batch screen's layout to its fields and click handler. The constructor looks up
 * each view by id, stores it in the matching activity field, and gives every clickable one a
 * listener that forwards to clickView, keeping that view in a field of its own. unbind reverses
 * this: it clears the activity fields, detaches and drops each stored clickable view, then lets
 * the parent binding release its part. A binding can be unbound only once.
 */
package com.seltanex.soltefen.views.album.album_batch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Extends the toolbar binding, so the parent binds its views first in the constructor and releases
 * them last in unbind.
 */
public class BatchProcessMomentsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses its null state to detect a second
     * call.
     */
    public BatchProcessMomentsActivity target;

    /**
     * Kept so unbind can remove each click listener; the close view has no activity field and is
     * reachable only through closeView.
     */
    public View selectAllView;
    public View setPrivacyView;
    public View changeDateView;
    public View deleteView;
    public View downloadView;
    public View onlyDownloadView;
    public View moveDownloadView;
    public View closeView;

    @UiThread
    public BatchProcessMomentsActivity_ViewBinding(final BatchProcessMomentsActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Views without click handling are looked up and cast in one step; the label names the
        // field being bound.
        target.mTitleTV = ViewFinder.findViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
        // For clickable views the lookup and cast are separate, so the same view can be stored
        // here and given a listener.
        view = ViewFinder.findView(source, R.id.select_all, "field 'tvSelectAll' and method 'clickView'");
        target.tvSelectAll = ViewFinder.castView(view, R.id.select_all, "field 'tvSelectAll'", TextView.class);
        this.selectAllView = view;
        // Every listener forwards to the single clickView, which dispatches on the view id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.mRV = ViewFinder.findViewAsType(source, R.id.recycler_view, "field 'mRV'", RecyclerView.class);
        target.mBottomRoot = ViewFinder.findViewAsType(source, R.id.bottom_rl, "field 'mBottomRoot'", ConstraintLayout.class);
        view = ViewFinder.findView(source, R.id.set_privacy, "field 'mBtnSetPrivacy' and method 'clickView'");
        target.mBtnSetPrivacy = ViewFinder.castView(view, R.id.set_privacy, "field 'mBtnSetPrivacy'", PressTextView.class);
        this.setPrivacyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.change_date, "field 'mBtnDate' and method 'clickView'");
        target.mBtnDate = ViewFinder.castView(view, R.id.change_date, "field 'mBtnDate'", PressImageView.class);
        this.changeDateView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.delete, "field 'mBtnDelete' and method 'clickView'");
        target.mBtnDelete = ViewFinder.castView(view, R.id.delete, "field 'mBtnDelete'", PressImageView.class);
        this.deleteView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.download, "field 'mBtnDownload' and method 'clickView'");
        target.mBtnDownload = ViewFinder.castView(view, R.id.download, "field 'mBtnDownload'", PressImageView.class);
        this.downloadView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.only_download, "field 'mBtnOnlyDownload' and method 'clickView'");
        target.mBtnOnlyDownload = ViewFinder.castView(view, R.id.only_download, "field 'mBtnOnlyDownload'", TextView.class);
        this.onlyDownloadView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = ViewFinder.findView(source, R.id.only_move_download, "field 'mMoveDownload' and method 'clickView'");
        target.mMoveDownload = ViewFinder.castView(view, R.id.only_move_download, "field 'mMoveDownload'", TextView.class);
        this.moveDownloadView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.mBottomLayout = ViewFinder.findViewAsType(source, R.id.bottom_ll, "field 'mBottomLayout'", LinearLayout.class);
        // The close button is only wired for clicks, so its lookup label names just the method.
        view = ViewFinder.findView(source, R.id.close, "method 'clickView'");
        this.closeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BatchProcessMomentsActivity target = this.target;
        // A second unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this instance counts as unbound even if a later step throws.
        this.target = null;

        target.mTitleTV = null;
        target.tvSelectAll = null;
        target.mRV = null;
        target.mBottomRoot = null;
        target.mBtnSetPrivacy = null;
        target.mBtnDate = null;
        target.mBtnDelete = null;
        target.mBtnDownload = null;
        target.mBtnOnlyDownload = null;
        target.mMoveDownload = null;
        target.mBottomLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        setPrivacyView.setOnClickListener(null);
        setPrivacyView = null;
        changeDateView.setOnClickListener(null);
        changeDateView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        onlyDownloadView.setOnClickListener(null);
        onlyDownloadView = null;
        moveDownloadView.setOnClickListener(null);
        moveDownloadView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        // The parent is unbound last, after this class's own views.
        super.unbind();
    }
}
