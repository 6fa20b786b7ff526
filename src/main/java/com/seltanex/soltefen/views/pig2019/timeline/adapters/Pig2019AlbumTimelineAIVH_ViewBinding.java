/*
 * Binds the AI card row of the album timeline view holder to its layout by looking up each
 * required child view, storing it in the holder's fields and wiring ten click listeners that call
 * the holder's handlers. The constructor must run once on the UI thread before the holder touches
 * any bound field, and unbind must run at most once afterwards. unbind clears both the holder's
 * view fields and the listeners. The listener views are kept in this object's own fields so that
 * unbind can find them again, including the four that have no matching field on the holder.
 */
package com.seltanex.soltefen.views.pig2019.timeline.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.mv.widget.MVCoverView;
import com.seltanex.soltefen.widgets.ProgressWheel;

/**
 * Keeps the bound holder plus one reference per view that has a click listener; the holder's own
 * fields carry the views it reads or updates.
 */
public class Pig2019AlbumTimelineAIVH_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it as the only record of
     * whether bindings are still live.
     */
    public Pig2019AlbumTimelineAIVH target;

    /**
     * Each of these ten fields keeps a view whose listener was set in the constructor; unbind
     * detaches and clears them all.
     */
    public View viewCloseBtn;
    public View viewAIRoot;
    public View viewAd;
    public View viewMilestone;
    public View viewTimelineVideo;
    public View viewTimelineBook;
    public View viewAiFace;
    public View viewTimelineVideoClose;
    public View viewMilestoneClose;
    public View viewRemoveMilestone;

    /**
     * Every lookup here is required, so a layout missing any of these ids or holding the wrong
     * view type throws during binding instead of leaving a null field for later code to trip over.
     */
    @UiThread
    public Pig2019AlbumTimelineAIVH_ViewBinding(final Pig2019AlbumTimelineAIVH target, View source) {
        this.target = target;

        View view;
        // closeBtn is stored without a cast, so the holder sees it only as a plain View.
        view = Utils.findRequiredView(source, 2131364963, "field 'closeBtn' and method 'clickAIClose'");
        target.closeBtn = view;
        this.viewCloseBtn = view;
        // The debouncing listener passes the clicked view on to the handler, so a handler shared
        // by several views can check which one fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAIClose(p0);
            }
        });
        target.mAIPB = Utils.findRequiredViewAsType(source, 2131364969, "field 'mAIPB'", ProgressWheel.class);
        target.mAIText = Utils.findRequiredViewAsType(source, 2131364971, "field 'mAIText'", TextView.class);
        target.mAIMoreText = Utils.findRequiredViewAsType(source, 2131364968, "field 'mAIMoreText'", TextView.class);
        view = Utils.findRequiredView(source, 2131364970, "field 'mAIRoot' and method 'clickAIRoot'");
        // castView checks the found view against ViewGroup and throws with the field description
        // if the type does not match; the uncast view goes into viewAIRoot.
        target.mAIRoot = Utils.castView(view, 2131364970, "field 'mAIRoot'", ViewGroup.class);
        this.viewAIRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAIRoot(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131361906, "field 'adView' and method 'clickAD'");
        target.adView = Utils.castView(view, 2131361906, "field 'adView'", ADView.class);
        this.viewAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAD(p0);
            }
        });
        // clMilestone is one of four views whose clicks all reach clickAiFace; the other three
        // have no field on the holder.
        view = Utils.findRequiredView(source, 2131362855, "field 'clMilestone' and method 'clickAiFace'");
        target.clMilestone = Utils.castView(view, 2131362855, "field 'clMilestone'", ConstraintLayout.class);
        this.viewMilestone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAiFace(p0);
            }
        });
        target.tvRecentRecommend = Utils.findRequiredViewAsType(source, 2131366110, "field 'tvRecentRecommend'", TextView.class);
        target.tvMilestoneTitle = Utils.findRequiredViewAsType(source, 2131366068, "field 'tvMilestoneTitle'", TextView.class);
        target.tvMilestoneContent = Utils.findRequiredViewAsType(source, 2131366064, "field 'tvMilestoneContent'", TextView.class);
        target.ivMilestoneImg = Utils.findRequiredViewAsType(source, 2131363981, "field 'ivMilestoneImg'", ImageView.class);
        target.mMvNewTempRoot = Utils.findRequiredViewAsType(source, 2131364524, "field 'mMvNewTempRoot'", ViewGroup.class);
        target.tempMsg = Utils.findRequiredViewAsType(source, 2131365641, "field 'tempMsg'", TextView.class);
        target.tempCover = Utils.findRequiredViewAsType(source, 2131364710, "field 'tempCover'", ImageView.class);
        target.mvCoverView = Utils.findRequiredViewAsType(source, 2131364607, "field 'mvCoverView'", MVCoverView.class);
        view = Utils.findRequiredView(source, 2131364525, "field 'timelineVideoView' and method 'clickTimelineVideoToPlay'");
        target.timelineVideoView = Utils.castView(view, 2131364525, "field 'timelineVideoView'", CardView.class);
        this.viewTimelineVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTimelineVideoToPlay(p0);
            }
        });
        target.timelineVideoMsgTextView = Utils.findRequiredViewAsType(source, 2131365761, "field 'timelineVideoMsgTextView'", TextView.class);
        view = Utils.findRequiredView(source, 2131362874, "field 'clTimelineBook' and method 'clickTimelineBook'");
        target.clTimelineBook = Utils.castView(view, 2131362874, "field 'clTimelineBook'", ViewGroup.class);
        this.viewTimelineBook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTimelineBook(p0);
            }
        });
        target.rvTimelineBook = Utils.findRequiredViewAsType(source, 2131365236, "field 'rvTimelineBook'", RecyclerView.class);
        target.tvTimelineBookOrderReview = Utils.findRequiredViewAsType(source, 2131366169, "field 'tvTimelineBookOrderReview'", TextView.class);
        target.tvTimelineBookCount = Utils.findRequiredViewAsType(source, 2131366168, "field 'tvTimelineBookCount'", TextView.class);
        // The scroll track and thumb are bound as plain Views with no cast, since only View
        // methods are needed to use them.
        target.timelineBookScrollTrack = Utils.findRequiredView(source, 2131365753, "field 'timelineBookScrollTrack'");
        target.timelineBookScrollThumb = Utils.findRequiredView(source, 2131364864, "field 'timelineBookScrollThumb'");
        // This view is bound only for its click, so viewAiFace holds the sole reference that
        // unbind can use to detach the listener.
        view = Utils.findRequiredView(source, 2131362525, "method 'clickAiFace'");
        this.viewAiFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAiFace(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131365759, "method 'clickTimelineVideoClose'");
        this.viewTimelineVideoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTimelineVideoClose(p0);
            }
        });
        // clickAiFace tells these two apart by id: the first edits the recommended milestone, the
        // second drops today's recommendation.
        view = Utils.findRequiredView(source, R.id.ivMilestoneClose, "method 'clickAiFace'");
        this.viewMilestoneClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAiFace(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove_milestone_recommend, "method 'clickAiFace'");
        this.viewRemoveMilestone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAiFace(p0);
            }
        });
        // The four image views go in the order their ids are listed; arrayFilteringNull drops null
        // entries, but each entry comes from a required lookup that throws instead of returning
        // null, so the array keeps all four.
        target.ivs = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, 2131364964, "field 'ivs'", ImageView.class), Utils.findRequiredViewAsType(source, 2131364965, "field 'ivs'", ImageView.class), Utils.findRequiredViewAsType(source, 2131364966, "field 'ivs'", ImageView.class), Utils.findRequiredViewAsType(source, 2131364967, "field 'ivs'", ImageView.class)});
        // Built the same way as ivs, so livePhotoIcons also holds four views in the order their
        // ids are listed.
        target.livePhotoIcons = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, 2131365745, "field 'livePhotoIcons'", ImageView.class), Utils.findRequiredViewAsType(source, 2131365746, "field 'livePhotoIcons'", ImageView.class), Utils.findRequiredViewAsType(source, 2131365747, "field 'livePhotoIcons'", ImageView.class), Utils.findRequiredViewAsType(source, 2131365748, "field 'livePhotoIcons'", ImageView.class)});
    }

    /**
     * One-shot teardown: the first call clears everything, and any later call throws.
     */
    @Override
    public void unbind() {
        Pig2019AlbumTimelineAIVH target = this.target;
        if (target != null) {
            // The binding's reference is cleared before anything else, so a repeated call fails
            // the null check and throws instead of clearing twice.
            this.target = null;
            // Nulling the holder's fields drops its references to this item's views, so the holder
            // no longer keeps that view tree reachable.
            target.closeBtn = null;
            target.mAIPB = null;
            target.mAIText = null;
            target.mAIMoreText = null;
            target.mAIRoot = null;
            target.adView = null;
            target.clMilestone = null;
            target.tvRecentRecommend = null;
            target.tvMilestoneTitle = null;
            target.tvMilestoneContent = null;
            target.ivMilestoneImg = null;
            target.mMvNewTempRoot = null;
            target.tempMsg = null;
            target.tempCover = null;
            target.mvCoverView = null;
            target.timelineVideoView = null;
            target.timelineVideoMsgTextView = null;
            target.clTimelineBook = null;
            target.rvTimelineBook = null;
            target.tvTimelineBookOrderReview = null;
            target.tvTimelineBookCount = null;
            target.timelineBookScrollTrack = null;
            target.timelineBookScrollThumb = null;
            target.ivs = null;
            target.livePhotoIcons = null;
            // All ten click views are non-null here because the constructor assigned them before
            // it could return.
            this.viewCloseBtn.setOnClickListener(null);
            this.viewCloseBtn = null;
            this.viewAIRoot.setOnClickListener(null);
            this.viewAIRoot = null;
            this.viewAd.setOnClickListener(null);
            this.viewAd = null;
            this.viewMilestone.setOnClickListener(null);
            this.viewMilestone = null;
            this.viewTimelineVideo.setOnClickListener(null);
            this.viewTimelineVideo = null;
            this.viewTimelineBook.setOnClickListener(null);
            this.viewTimelineBook = null;
            this.viewAiFace.setOnClickListener(null);
            this.viewAiFace = null;
            this.viewTimelineVideoClose.setOnClickListener(null);
            this.viewTimelineVideoClose = null;
            this.viewMilestoneClose.setOnClickListener(null);
            this.viewMilestoneClose = null;
            this.viewRemoveMilestone.setOnClickListener(null);
            this.viewRemoveMilestone = null;
            return;
        }
        // Reached only when unbind is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
