/*
 * Binds the views of an NAlbumBigPhotoActivity layout into the activity's fields and wires their
 * click handlers, all from one root view on the UI thread. Each lookup goes through ViewFinder
 * with a description string that names the field and handler it serves. Every view that gets a
 * listener is also kept in a field here so that unbind can detach it later. unbind clears the
 * activity's view fields and those listeners, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.album.big;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.MomentSocialBarrageLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

import binding.ClickListener;
import binding.ViewFinder;

public class NAlbumBigPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that the bindings are already cleared.
   */
  public NAlbumBigPhotoActivity target;

  /**
   * These fields keep each clicked view reachable, including views with no field in the activity,
   * so that unbind can remove their listeners.
   */
  public View descRootView;
  public View descTextView;
  public View descMoreView;
  public View tagView;
  public View moreView;
  public View showOriginalView;
  public View beautyView;
  public View hideBeautyView;
  public View videoPlayView;
  public View guideView;
  public View castingView;
  public View captionAiWriteAppendView;
  public View captionAiWriteView;
  public View localToUploadView;
  public View backView;
  public View videoBtnView;
  public View cmtsView;
  public View shareView;

  @UiThread
  public NAlbumBigPhotoActivity_ViewBinding(NAlbumBigPhotoActivity target, View source) {
    this.target = target;

    View view;
    // In several places the id and the field name differ, for example next_icon, moreImageView2
    // and camera_edit; the id alone decides which view is bound.
    target.flRootView = ViewFinder.findRequiredViewAsType(source, R.id.next_icon, "field 'flRootView'", ConstraintLayout.class);
    target.mShowNextDayBar = ViewFinder.findRequiredViewAsType(source, R.id.album_big_next_day_loading_bar, "field 'mShowNextDayBar'", ViewGroup.class);
    // The progress views are looked up without a type and bound as plain View.
    target.mShowNextDayPb = ViewFinder.findRequiredView(source, R.id.album_big_next_day_loading_bar_process, "field 'mShowNextDayPb'");
    target.mShowNextDayTv = ViewFinder.findRequiredViewAsType(source, R.id.album_big_next_day_loading_bar_tv, "field 'mShowNextDayTv'", TextView.class);
    target.mShowPreviousDayBar = ViewFinder.findRequiredViewAsType(source, R.id.album_big_previous_day_loading_bar, "field 'mShowPreviousDayBar'", ViewGroup.class);
    target.mShowPreviousPb = ViewFinder.findRequiredView(source, R.id.album_big_pre_day_loading_bar_process, "field 'mShowPreviousPb'");
    target.mShowPreviousTv = ViewFinder.findRequiredViewAsType(source, R.id.album_big_pre_day_loading_bar_tv, "field 'mShowPreviousTv'", TextView.class);
    target.mVP = ViewFinder.findRequiredViewAsType(source, R.id.viewpager, "field 'mVP'", AlbumBigPhotoViewPager.class);
    target.mTitleTV = ViewFinder.findRequiredViewAsType(source, R.id.bigPhotoDayTV, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = ViewFinder.findRequiredViewAsType(source, R.id.journey, "field 'mSubTitleTV'", TextView.class);
    // Each clickable view is looked up once, cast into its typed activity field, stored for
    // unbind, and then given its listener.
    view = ViewFinder.findRequiredView(source, R.id.desc_root, "field 'mDescRoot' and method 'clickBottomArea'");
    target.mDescRoot = ViewFinder.castView(view, R.id.desc_root, "field 'mDescRoot'", ViewGroup.class);
    descRootView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomArea();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.des, "field 'mDescTV' and method 'clickDesc'");
    target.mDescTV = ViewFinder.castView(view, R.id.des, "field 'mDescTV'", TextView.class);
    descTextView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesc();
      }
    });
    // Handlers that take p0 receive the view that was clicked.
    view = ViewFinder.findRequiredView(source, R.id.desc_more, "field 'mDescMoreBtn' and method 'clickDescMoreView'");
    target.mDescMoreBtn = ViewFinder.castView(view, R.id.desc_more, "field 'mDescMoreBtn'", TextView.class);
    descMoreView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDescMoreView(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.moreImageView2, "field 'mTagBtn' and method 'clickTagBtn'");
    target.mTagBtn = ViewFinder.castView(view, R.id.moreImageView2, "field 'mTagBtn'", ImageView.class);
    tagView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTagBtn();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.action_bar_menu, "field 'mMoreBtn' and method 'clickMenuBtn'");
    target.mMoreBtn = ViewFinder.castView(view, R.id.action_bar_menu, "field 'mMoreBtn'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenuBtn(p0);
      }
    });
    // Views from here on that get no listener are only assigned, so unbind needs nothing beyond
    // nulling them.
    target.mSocialBar = ViewFinder.findRequiredViewAsType(source, R.id.social_bar, "field 'mSocialBar'", ViewGroup.class);
    target.tagListView = ViewFinder.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", RecyclerView.class);
    target.mLikeIV = ViewFinder.findRequiredViewAsType(source, R.id.likeIV, "field 'mLikeIV'", NewLikeButton.class);
    target.mCmtTV = ViewFinder.findRequiredViewAsType(source, R.id.commentTV, "field 'mCmtTV'", TextView.class);
    target.mTopLayout = ViewFinder.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.testTV = ViewFinder.findRequiredViewAsType(source, R.id.test, "field 'testTV'", TextView.class);
    target.mVideoPlayControlBar = ViewFinder.findRequiredViewAsType(source, R.id.layout_play_video, "field 'mVideoPlayControlBar'", ViewGroup.class);
    // Both btn_show_original and btn_hide_beauty call clickHideBeauty, each passing itself as p0.
    view = ViewFinder.findRequiredView(source, R.id.btn_show_original, "field 'btnShowOriginal' and method 'clickHideBeauty'");
    target.btnShowOriginal = ViewFinder.castView(view, R.id.btn_show_original, "field 'btnShowOriginal'", TextView.class);
    showOriginalView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideBeauty(p0);
      }
    });
    target.llBeauty = ViewFinder.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
    // btn_beauty is bound as a FrameLayout and calls clickBeauty with itself.
    view = ViewFinder.findRequiredView(source, R.id.btn_beauty, "field 'btnBeauty' and method 'clickBeauty'");
    target.btnBeauty = ViewFinder.castView(view, R.id.btn_beauty, "field 'btnBeauty'", FrameLayout.class);
    beautyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeauty(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_hide_beauty, "field 'btnHideBeauty' and method 'clickHideBeauty'");
    target.btnHideBeauty = ViewFinder.castView(view, R.id.btn_hide_beauty, "field 'btnHideBeauty'", ImageView.class);
    hideBeautyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHideBeauty(p0);
      }
    });
    target.rvStickerRecommend = ViewFinder.findRequiredViewAsType(source, R.id.rv_sticker_recommend, "field 'rvStickerRecommend'", RecyclerView.class);
    // btnPlay and btnPlayer both call clickVideoBtns; only btnPlay is also stored in an activity
    // field.
    view = ViewFinder.findRequiredView(source, R.id.btnPlay, "field 'mVideoPlayBtn' and method 'clickVideoBtns'");
    target.mVideoPlayBtn = ViewFinder.castView(view, R.id.btnPlay, "field 'mVideoPlayBtn'", ImageView.class);
    videoPlayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideoBtns(p0);
      }
    });
    target.videoSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.video_seek_seekbar, "field 'videoSeekBar'", SeekBar.class);
    target.videoCurrentTimeTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_video_play_time, "field 'videoCurrentTimeTextView'", TextView.class);
    target.videoTotalTimeTextView = ViewFinder.findRequiredViewAsType(source, R.id.tv_video_total_time, "field 'videoTotalTimeTextView'", TextView.class);
    // The guide overlay itself is clickable and calls clickGuide.
    view = ViewFinder.findRequiredView(source, R.id.layout_guide, "field 'guideLayout' and method 'clickGuide'");
    target.guideLayout = ViewFinder.castView(view, R.id.layout_guide, "field 'guideLayout'", ViewGroup.class);
    guideView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGuide();
      }
    });
    target.mLocalUploadLayout = ViewFinder.findRequiredViewAsType(source, R.id.local_upload_layout, "field 'mLocalUploadLayout'", ViewGroup.class);
    target.localContentTV = ViewFinder.findRequiredViewAsType(source, R.id.local_upload_tv, "field 'localContentTV'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.casting, "field 'castingBtn' and method 'clickCasting'");
    target.castingBtn = ViewFinder.castView(view, R.id.casting, "field 'castingBtn'", ImageView.class);
    castingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCasting();
      }
    });
    // cl_ai and cl_new share clickCaptionAiWrite and pass themselves as p0.
    view = ViewFinder.findRequiredView(source, R.id.cl_ai, "field 'captionAiWriteAppendLayout' and method 'clickCaptionAiWrite'");
    target.captionAiWriteAppendLayout = ViewFinder.castView(view, R.id.cl_ai, "field 'captionAiWriteAppendLayout'", ConstraintLayout.class);
    captionAiWriteAppendView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCaptionAiWrite(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cl_new, "field 'captionAiWriteLayout' and method 'clickCaptionAiWrite'");
    target.captionAiWriteLayout = ViewFinder.castView(view, R.id.cl_new, "field 'captionAiWriteLayout'", ConstraintLayout.class);
    captionAiWriteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCaptionAiWrite(p0);
      }
    });
    target.socialBarrage = ViewFinder.findRequiredViewAsType(source, R.id.social_barrage, "field 'socialBarrage'", MomentSocialBarrageLayout.class);
    // From here on, the views are bound only for their click handler; the activity gets no field
    // for them, so this binding holds their only stored reference.
    view = ViewFinder.findRequiredView(source, R.id.local_upload, "method 'clickLocalToUpload'");
    localToUploadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocalToUpload();
      }
    });
    // The camera_edit view triggers clickBack.
    view = ViewFinder.findRequiredView(source, R.id.camera_edit, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnPlayer, "method 'clickVideoBtns'");
    videoBtnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideoBtns(p0);
      }
    });
    // clickCmtsBtn and clickShareBtn are wired last; only clickShareBtn receives the clicked view.
    view = ViewFinder.findRequiredView(source, R.id.reply, "method 'clickCmtsBtn'");
    cmtsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtsBtn();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.action_bar_share, "method 'clickShareBtn'");
    shareView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NAlbumBigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the binding counts as unbound even if a later
    // step throws.
    this.target = null;

    // Nulling these fields stops the activity from keeping references to its destroyed view tree.
    target.flRootView = null;
    target.mShowNextDayBar = null;
    target.mShowNextDayPb = null;
    target.mShowNextDayTv = null;
    target.mShowPreviousDayBar = null;
    target.mShowPreviousPb = null;
    target.mShowPreviousTv = null;
    target.mVP = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mDescRoot = null;
    target.mDescTV = null;
    target.mDescMoreBtn = null;
    target.mTagBtn = null;
    target.mMoreBtn = null;
    target.mSocialBar = null;
    target.tagListView = null;
    target.mLikeIV = null;
    target.mCmtTV = null;
    target.mTopLayout = null;
    target.testTV = null;
    target.mVideoPlayControlBar = null;
    target.btnShowOriginal = null;
    target.llBeauty = null;
    target.btnBeauty = null;
    target.btnHideBeauty = null;
    target.rvStickerRecommend = null;
    target.mVideoPlayBtn = null;
    target.videoSeekBar = null;
    target.videoCurrentTimeTextView = null;
    target.videoTotalTimeTextView = null;
    target.guideLayout = null;
    target.mLocalUploadLayout = null;
    target.localContentTV = null;
    target.castingBtn = null;
    target.captionAiWriteAppendLayout = null;
    target.captionAiWriteLayout = null;
    target.socialBarrage = null;

    // Detaching each listener breaks the chain from the view to the listener to the activity, and
    // each stored view reference is dropped after it.
    descRootView.setOnClickListener(null);
    descRootView = null;
    descTextView.setOnClickListener(null);
    descTextView = null;
    descMoreView.setOnClickListener(null);
    descMoreView = null;
    tagView.setOnClickListener(null);
    tagView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    showOriginalView.setOnClickListener(null);
    showOriginalView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    hideBeautyView.setOnClickListener(null);
    hideBeautyView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    castingView.setOnClickListener(null);
    castingView = null;
    captionAiWriteAppendView.setOnClickListener(null);
    captionAiWriteAppendView = null;
    captionAiWriteView.setOnClickListener(null);
    captionAiWriteView = null;
    localToUploadView.setOnClickListener(null);
    localToUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
    cmtsView.setOnClickListener(null);
    cmtsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
