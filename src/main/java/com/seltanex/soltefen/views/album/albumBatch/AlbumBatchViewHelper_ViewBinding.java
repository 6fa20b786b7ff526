/*
 * Wires an AlbumBatchViewHelper to a view tree: the constructor looks up each required view under
 * source, casts it to the field's type where one is declared, and stores it on the target. Every
 * clickable view gets a debouncing listener that forwards to the single target.onClick(View),
 * which therefore has to tell the click sources apart by the view it receives. The clickable views
 * are also kept in this object's own fields so unbind() can detach those listeners later. unbind()
 * then nulls every target field and may run only once.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.PrivacySpinner;

public class AlbumBatchViewHelper_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() treats null here as a sign
     * that it was already called.
     */
    private AlbumBatchViewHelper target;

    /**
     * Each of these holds one view that received a click listener in the constructor; they exist
     * so unbind() can remove exactly those listeners, including the two views that have no field
     * on the target.
     */
    private View selectedAllView;
    private View cancelView;
    private View likeView;
    private View commentView;
    private View shareView;
    private View coverView;
    private View milestoneView;
    private View tagView;
    private View starView;
    private View dateView;
    private View deleteView;
    private View downloadView;
    private View downloadTextView;
    private View addMilestoneView;
    private View delTagView;
    private View descriptionView;
    private View captionView;
    private View expandView;
    private View coverOverlayView;
    private View addCaptionView;
    private View likeDialogView;
    private View likeBtnView;
    private View addTagView;
    private View redLikeBtnView;

    /**
     * Only this two-argument form exists, so the caller must supply the root view. Every lookup
     * below searches beneath source, and a missing id or wrong widget type throws an
     * IllegalStateException from Utils, leaving the target partly bound.
     */
    @UiThread
    public AlbumBatchViewHelper_ViewBinding(final AlbumBatchViewHelper target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw lookup result that feeds the typed cast
        // stored on the target, the listener field and the listener registration.
        View view;
        // The description string only appears in the error message when the id is missing, so it
        // names both the field and the handler that depend on this view.
        view = Utils.findRequiredView(source, R.id.tvBatchSelectedAll, "field 'mTVSelectedAll' and method 'onClick'");
        // castView checks the runtime type; for example, a view under R.id.tvBatchSelectedAll that
        // is not a TextView makes it throw instead of storing a wrong type.
        target.mTVSelectedAll = Utils.castView(view, R.id.tvBatchSelectedAll, "field 'mTVSelectedAll'", TextView.class);
        selectedAllView = view;
        // The debouncing listener drops a click that follows another debounced click, on this or
        // any other such view, before the main thread has run its re-enable step, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Bound for display only: no listener is attached, so it has no entry in the listener
        // fields and is not touched in the second half of unbind().
        target.tvBatchSelected = Utils.findRequiredViewAsType(source, R.id.tvBatchSelected, "field 'tvBatchSelected'", TextView.class);
        // Each lookup is independent; their order only decides which missing view is reported
        // first when several are absent.
        view = Utils.findRequiredView(source, R.id.btnBatchCancel, "field 'btnBatchCancel' and method 'onClick'");
        target.btnBatchCancel = Utils.castView(view, R.id.btnBatchCancel, "field 'btnBatchCancel'", ImageButton.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutBatchHeader = Utils.findRequiredViewAsType(source, R.id.layoutBatchHeader, "field 'layoutBatchHeader'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.album_social_likeTV, "field 'btnLike' and method 'onClick'");
        target.btnLike = Utils.castView(view, R.id.album_social_likeTV, "field 'btnLike'", TextView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_social_cmtTV, "field 'btnCommentTV' and method 'onClick'");
        target.btnCommentTV = Utils.castView(view, R.id.album_social_cmtTV, "field 'btnCommentTV'", TextView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_social_shareTV, "field 'btnShare' and method 'onClick'");
        // Stored as a plain View with no cast, so any widget type under this id is accepted; the
        // same holds for btnCover, btnMilestone, btnTag, layoutDescription and vCover.
        target.btnShare = view;
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_social_coverTV, "field 'btnCover' and method 'onClick'");
        target.btnCover = view;
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_social_milestone, "field 'btnMilestone' and method 'onClick'");
        target.btnMilestone = view;
        milestoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_social_tag, "field 'btnTag' and method 'onClick'");
        target.btnTag = view;
        tagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The cast succeeds only if the view at R.id.btnStar is a PressImageView or a subclass;
        // btnDate, btnDelete and btnDownload below carry the same requirement.
        view = Utils.findRequiredView(source, R.id.btnStar, "field 'btnStar' and method 'onClick'");
        target.btnStar = Utils.castView(view, R.id.btnStar, "field 'btnStar'", PressImageView.class);
        starView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDate, "field 'btnDate' and method 'onClick'");
        target.btnDate = Utils.castView(view, R.id.btnDate, "field 'btnDate'", PressImageView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", PressImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", PressImageView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_text_btn, "field 'mDownloadBtn' and method 'onClick'");
        target.mDownloadBtn = Utils.castView(view, R.id.download_text_btn, "field 'mDownloadBtn'", PressTextView.class);
        downloadTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call; it is used
        // wherever no listener is needed, because clickable views must keep the untyped result for
        // the listener field.
        target.spinnerPrivacyForBatch = Utils.findRequiredViewAsType(source, R.id.spinner_privacy_for_batch, "field 'spinnerPrivacyForBatch'", PrivacySpinner.class);
        target.layoutBatchBar = Utils.findRequiredViewAsType(source, R.id.layoutBatchBar, "field 'layoutBatchBar'", RelativeLayout.class);
        // Cast to LinearLayout, so R.id.tv_add_to_milestone must be a LinearLayout or a subclass
        // in the layout; R.id.tv_delete_from_tag below has the same requirement.
        view = Utils.findRequiredView(source, R.id.tv_add_to_milestone, "field 'mAddMilestoneTv' and method 'onClick'");
        target.mAddMilestoneTv = Utils.castView(view, R.id.tv_add_to_milestone, "field 'mAddMilestoneTv'", LinearLayout.class);
        addMilestoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mMilestoneTv = Utils.findRequiredViewAsType(source, R.id.tv_milestone_text, "field 'mMilestoneTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_from_tag, "field 'delTagLayout' and method 'onClick'");
        target.delTagLayout = Utils.castView(view, R.id.tv_delete_from_tag, "field 'delTagLayout'", LinearLayout.class);
        delTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutAlbumDetailBar = Utils.findRequiredViewAsType(source, R.id.layoutAlbumDetailBar, "field 'layoutAlbumDetailBar'", FrameLayout.class);
        // Requested without a type, so the field gets whatever View sits at
        // R.id.dividerAlbumDetail; it is still required and throws if absent.
        target.dividerAlbumDetail = Utils.findRequiredView(source, R.id.dividerAlbumDetail, "field 'dividerAlbumDetail'");
        view = Utils.findRequiredView(source, R.id.layoutDescription, "field 'layoutDescription' and method 'onClick'");
        target.layoutDescription = view;
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCaption, "field 'tvCaption' and method 'onClick'");
        target.tvCaption = Utils.castView(view, R.id.tvCaption, "field 'tvCaption'", TextView.class);
        captionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The field name and id differ here (tvExpand is bound from R.id.btnExpand), so searching
        // layouts by the field name will not find this view.
        view = Utils.findRequiredView(source, R.id.btnExpand, "field 'tvExpand' and method 'onClick'");
        target.tvExpand = Utils.castView(view, R.id.btnExpand, "field 'tvExpand'", TextView.class);
        expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.vCover, "field 'vCover' and method 'onClick'");
        target.vCover = view;
        coverOverlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitleInTitleBar = Utils.findRequiredViewAsType(source, R.id.tvTitleInTitleBar, "field 'tvTitleInTitleBar'", TextView.class);
        target.tvTextInTitleBar = Utils.findRequiredViewAsType(source, R.id.tvTextInTitleBar, "field 'tvTextInTitleBar'", TextView.class);
        target.layoutActionbarInActivity = Utils.findRequiredViewAsType(source, R.id.layoutActionbarInActivity, "field 'layoutActionbarInActivity'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAddCaptionForDay, "field 'mAddCaptionBtn' and method 'onClick'");
        target.mAddCaptionBtn = Utils.castView(view, R.id.btnAddCaptionForDay, "field 'mAddCaptionBtn'", TextView.class);
        addCaptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Clicks on the FrameLayout at R.id.like_dialog reach onClick the same way as clicks on
        // the buttons bound below, so onClick receives this container as the clicked view.
        view = Utils.findRequiredView(source, R.id.like_dialog, "field 'likeDialog' and method 'onClick'");
        target.likeDialog = Utils.castView(view, R.id.like_dialog, "field 'likeDialog'", FrameLayout.class);
        likeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_dialog_likeBtn, "field 'likeTV' and method 'onClick'");
        target.likeTV = Utils.castView(view, R.id.like_dialog_likeBtn, "field 'likeTV'", TextView.class);
        likeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // More fields whose names differ from their ids: bottomBtnRoot comes from
        // R.id.dividerAlbumDetailBtnRoot and addTagListView from R.id.view_flow.
        target.bottomBtnRoot = Utils.findRequiredViewAsType(source, R.id.dividerAlbumDetailBtnRoot, "field 'bottomBtnRoot'", LinearLayout.class);
        target.mSetCoverTips = Utils.findRequiredViewAsType(source, R.id.a_album_grid_cover_tips, "field 'mSetCoverTips'", TextView.class);
        target.mSetCoverTitle = Utils.findRequiredViewAsType(source, R.id.a_album_grid_cover_title, "field 'mSetCoverTitle'", TextView.class);
        // The lookup expects the ViewStub itself, so binding has to run while the stub is still in
        // the hierarchy, before anything inflates it; after inflation the stub is no longer a
        // child of its parent and this lookup would throw.
        target.mSetCoverVS = Utils.findRequiredViewAsType(source, R.id.event_cover_settingVS, "field 'mSetCoverVS'", ViewStub.class);
        target.addTagLayout = Utils.findRequiredViewAsType(source, R.id.add_tag_layout, "field 'addTagLayout'", LinearLayout.class);
        target.addTagListView = Utils.findRequiredViewAsType(source, R.id.view_flow, "field 'addTagListView'", TagFlowView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.stlv_tag, "field 'tagListView'", TagFlowView.class);
        // This view is needed only for its click: the description names no field, nothing is
        // stored on the target, and addTagView is its sole reference here for later listener
        // removal.
        view = Utils.findRequiredView(source, R.id.tv_add_tag, "method 'onClick'");
        addTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Same click-only binding as R.id.tv_add_tag; this view and R.id.like_dialog_likeBtn both
        // reach onClick, which tells them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.like_dialog_redlikeBtn, "method 'onClick'");
        redLikeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumBatchViewHelper target = this.target;
        // A second unbind() finds target already null and throws, so each binding may be released
        // only once; the owner must not call it from two teardown paths.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the helper's references to the view tree through these
        // fields; any use of them afterwards sees null.
        target.mTVSelectedAll = null;
        target.tvBatchSelected = null;
        target.btnBatchCancel = null;
        target.layoutBatchHeader = null;
        target.recyclerView = null;
        target.btnLike = null;
        target.btnCommentTV = null;
        target.btnShare = null;
        target.btnCover = null;
        target.btnMilestone = null;
        target.btnTag = null;
        target.btnStar = null;
        target.btnDate = null;
        target.btnDelete = null;
        target.btnDownload = null;
        target.mDownloadBtn = null;
        target.spinnerPrivacyForBatch = null;
        target.layoutBatchBar = null;
        target.mAddMilestoneTv = null;
        target.mMilestoneTv = null;
        target.delTagLayout = null;
        target.layoutAlbumDetailBar = null;
        target.dividerAlbumDetail = null;
        target.layoutDescription = null;
        target.tvCaption = null;
        target.tvExpand = null;
        target.vCover = null;
        target.tvTitleInTitleBar = null;
        target.tvTextInTitleBar = null;
        target.layoutActionbarInActivity = null;
        target.mAddCaptionBtn = null;
        target.likeDialog = null;
        target.likeTV = null;
        target.bottomBtnRoot = null;
        target.mSetCoverTips = null;
        target.mSetCoverTitle = null;
        target.mSetCoverVS = null;
        target.addTagLayout = null;
        target.addTagListView = null;
        target.tagListView = null;

        // Each listener is an anonymous class capturing target, so removing it stops the views
        // from referencing the helper through it; the listener fields are then nulled as well.
        // This relies on every field having been set, which holds only if the constructor finished
        // without throwing.
        selectedAllView.setOnClickListener(null);
        selectedAllView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        milestoneView.setOnClickListener(null);
        milestoneView = null;
        tagView.setOnClickListener(null);
        tagView = null;
        starView.setOnClickListener(null);
        starView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        downloadTextView.setOnClickListener(null);
        downloadTextView = null;
        addMilestoneView.setOnClickListener(null);
        addMilestoneView = null;
        delTagView.setOnClickListener(null);
        delTagView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        captionView.setOnClickListener(null);
        captionView = null;
        expandView.setOnClickListener(null);
        expandView = null;
        coverOverlayView.setOnClickListener(null);
        coverOverlayView = null;
        addCaptionView.setOnClickListener(null);
        addCaptionView = null;
        likeDialogView.setOnClickListener(null);
        likeDialogView = null;
        likeBtnView.setOnClickListener(null);
        likeBtnView = null;
        addTagView.setOnClickListener(null);
        addTagView = null;
        redLikeBtnView.setOnClickListener(null);
        redLikeBtnView = null;
    }
}
