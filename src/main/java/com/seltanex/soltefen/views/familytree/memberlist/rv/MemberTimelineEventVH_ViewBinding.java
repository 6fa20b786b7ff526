/*
 * Connects each view field of MemberTimelineEventVH to its view in the row layout and routes
 * clicks to the holder's handlers. The constructor looks up every view by id and wraps the four
 * clickable views in debouncing listeners that call clickAiCaption, clickCmtBtn or clickSocialBar.
 * Those clickable views are also kept in fields so that unbind can detach their listeners. unbind
 * nulls the holder's view fields and can succeed only once per binding.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.bravavan.widget.TimelineCommentLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

public class MemberTimelineEventVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MemberTimelineEventVH target;

  /**
   * Held so unbind can remove its listener; the holder's captionAiTimelineAlbumLayout is the same
   * view cast to ConstraintLayout.
   */
  public View captionAiView;

  public View cmtIconView;

  public View cmtTextView;

  /**
   * The action bar has no field on the holder, so this is the only reference this binding keeps to
   * it.
   */
  public View socialBarView;

  /**
   * Must run on the UI thread. findRequiredView throws when an id is missing from source, so a
   * layout lacking any of these views fails here rather than at first use.
   */
  @UiThread
  public MemberTimelineEventVH_ViewBinding(MemberTimelineEventVH target, View source) {
    this.target = target;

    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'mHeader'", ViewGroup.class);
    target.leftDivider = Utils.findRequiredView(source, R.id.timelineDot, "field 'leftDivider'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.timelineTitleTV, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.timelineSubTitleTV, "field 'mSubTitleTV'", TextView.class);
    target.mAlbumLL = Utils.findRequiredViewAsType(source, R.id.albumLL, "field 'mAlbumLL'", ViewGroup.class);
    target.mAlbumCountTV = Utils.findRequiredViewAsType(source, R.id.albumCountTV, "field 'mAlbumCountTV'", TextView.class);
    target.mAuthorTV = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthorTV'", TextView.class);
    View view;
    // A single lookup serves both the field and the click listener, and the description string
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.caption_ai_timeline_album_layout, "field 'captionAiTimelineAlbumLayout' and method 'clickAiCaption'");
    target.captionAiTimelineAlbumLayout = Utils.castView(view, R.id.caption_ai_timeline_album_layout, "field 'captionAiTimelineAlbumLayout'", ConstraintLayout.class);
    captionAiView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled.
    // The handlers also apply their own ClickUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAiCaption(p0);
      }
    });
    // The icon and the text both call clickCmtBtn, so either one opens comments under the same
    // checks.
    view = Utils.findRequiredView(source, R.id.iv_cmt, "field 'mCmtIV' and method 'clickCmtBtn'");
    target.mCmtIV = Utils.castView(view, R.id.iv_cmt, "field 'mCmtIV'", ImageView.class);
    cmtIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cmt, "field 'mCmtTV' and method 'clickCmtBtn'");
    target.mCmtTV = Utils.castView(view, R.id.tv_cmt, "field 'mCmtTV'", TextView.class);
    cmtTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtBtn(p0);
      }
    });
    // The like button gets no click binding here; its behaviour comes from the LikeListener set in
    // the holder's constructor.
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.ib_like, "field 'mLikeIV'", NewLikeButton.class);
    target.commentLikesContainer = Utils.findRequiredViewAsType(source, R.id.comment_bottom_layout, "field 'commentLikesContainer'", LinearLayout.class);
    target.likesContainer = Utils.findRequiredViewAsType(source, R.id.like_list_bravavan, "field 'likesContainer'", BravaVanLikesLayout.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.timeline_comment_list, "field 'commentContainer'", TimelineCommentLayout.class);
    // Looked up without a field because the holder only needs its click.
    view = Utils.findRequiredView(source, R.id.action_bar, "method 'clickSocialBar'");
    socialBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSocialBar(p0);
      }
    });
  }

  /**
   * Clears the holder's view fields, then removes the four listeners so those views stop holding
   * references to the holder.
   */
  @Override
  public void unbind() {
    MemberTimelineEventVH target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's binding methods would fail on these null views.
    target.topDivider = null;
    target.mHeader = null;
    target.leftDivider = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mAlbumLL = null;
    target.mAlbumCountTV = null;
    target.mAuthorTV = null;
    target.captionAiTimelineAlbumLayout = null;
    target.mCmtIV = null;
    target.mCmtTV = null;
    target.mLikeIV = null;
    target.commentLikesContainer = null;
    target.likesContainer = null;
    target.commentContainer = null;

    captionAiView.setOnClickListener(null);
    captionAiView = null;
    cmtIconView.setOnClickListener(null);
    cmtIconView = null;
    cmtTextView.setOnClickListener(null);
    cmtTextView = null;
    socialBarView.setOnClickListener(null);
    socialBarView = null;
  }
}
