/*
 * Binds AlbumBigPhotoActivity's views and click handlers by resource id. The constructor finds
 * each view under a root view, stores it in the activity's fields, and gives each clickable view a
 * DebouncingOnClickListener that calls one of the activity's click methods. Each clickable view is
 * also kept in a field here so unbind can detach its listener. Any required view that is missing
 * or of the wrong type throws during binding. unbind clears everything and works only once.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesView;

public class AlbumBigPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * cleared.
   */
  private AlbumBigPhotoActivity target;

  /**
   * Each clicked view is kept here because unbind must remove its listener. The back, like and
   * comment buttons have no field on the activity.
   */
  private View descTvView;
  private View tagBtnView;
  private View menuBtnView;
  private View backBtnView;
  private View likeBtnView;
  private View likeDialogLikeBtnView;
  private View likeDialogRedLikeBtnView;
  private View cmtBtnView;

  @UiThread
  public AlbumBigPhotoActivity_ViewBinding(AlbumBigPhotoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumBigPhotoActivity_ViewBinding(final AlbumBigPhotoActivity target, View source) {

    this.target = target;

    // Throws when the id is missing or the view is not of the given type. The description string
    // is used only in that error message.
    target.mFakeRoot = Utils.findRequiredViewAsType(source, R.id.album_big_photo_fake_root, "field 'mFakeRoot'", ViewGroup.class);
    target.mFakeIV = Utils.findRequiredViewAsType(source, R.id.album_big_photo_fake_iv, "field 'mFakeIV'", ImageView.class);
    target.mVP = Utils.findRequiredViewAsType(source, R.id.album_big_photo_vp, "field 'mVP'", BaseViewPager.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.album_big_photo_title_tv, "field 'mTitleTV'", TextView.class);
    target.mSubTitleTV = Utils.findRequiredViewAsType(source, R.id.album_big_photo_subtitle_tv, "field 'mSubTitleTV'", TextView.class);
    target.mDescRoot = Utils.findRequiredViewAsType(source, R.id.album_big_photo_desc_tv_root, "field 'mDescRoot'", ViewGroup.class);
    // The view is looked up once, cast for the field, then reused for the listener. That is why
    // the description names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.album_big_photo_desc_tv, "field 'mDescTV' and method 'clickDesc'");
    target.mDescTV = Utils.castView(view, R.id.album_big_photo_desc_tv, "field 'mDescTV'", TextView.class);
    descTvView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been re-enabled on the main thread. That enabled flag is shared by all debounced
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.album_big_photo_tag_btn, "field 'mTagBtn' and method 'clickTagBtn'");
    target.mTagBtn = Utils.castView(view, R.id.album_big_photo_tag_btn, "field 'mTagBtn'", ImageView.class);
    tagBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTagBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.album_big_photo_menu_btn, "field 'mMoreBtn' and method 'clickMenuBtn'");
    target.mMoreBtn = Utils.castView(view, R.id.album_big_photo_menu_btn, "field 'mMoreBtn'", ImageView.class);
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike clickDesc and clickTagBtn, clickMenuBtn receives the clicked view.
        target.clickMenuBtn(p0);
      }
    });
    target.mSocialBar = Utils.findRequiredViewAsType(source, R.id.social_layout, "field 'mSocialBar'", ViewGroup.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'tagListView'", TagFlowView.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.mBottomDivide = Utils.findRequiredView(source, R.id.v_divide, "field 'mBottomDivide'");
    target.mCmtIv = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_iv, "field 'mCmtIv'", ImageView.class);
    target.mLikeIV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_iv, "field 'mLikeIV'", ImageView.class);
    target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_count_tv, "field 'mLikeTV'", TextView.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_count_tv, "field 'mCmtTV'", TextView.class);
    target.mLikeTextTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_like_tv, "field 'mLikeTextTV'", TextView.class);
    target.mCmtTextTV = Utils.findRequiredViewAsType(source, R.id.bravavan_social_cmt_tv, "field 'mCmtTextTV'", TextView.class);
    target.mLikesView = Utils.findRequiredViewAsType(source, R.id.bravavan_social_likesView, "field 'mLikesView'", BravaVanLikesView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mLikeDialog = Utils.findRequiredViewAsType(source, R.id.like_dialog_layout, "field 'mLikeDialog'", FrameLayout.class);
    // Bound only for its click. The activity gets no field for this button.
    view = Utils.findRequiredView(source, R.id.album_big_photo_back_btn, "method 'clickBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // This and the two like-dialog buttons below all call clickLikeBtn, each passing its own view
    // as the argument.
    view = Utils.findRequiredView(source, R.id.bravavan_social_likeBtn, "method 'clickLikeBtn'");
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_dialog_likeBtn, "method 'clickLikeBtn'");
    likeDialogLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_dialog_redlikeBtn, "method 'clickLikeBtn'");
    likeDialogRedLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeBtn(p0);
      }
    });
    // The comment button calls clickCmtsBtn with no arguments.
    view = Utils.findRequiredView(source, R.id.bravavan_social_cmtBtn, "method 'clickCmtsBtn'");
    cmtBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCmtsBtn();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is nulled next, and the lookup must also detect a
    // second call.
    AlbumBigPhotoActivity target = this.target;
    // A second unbind throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the binding stored in the activity.
    target.mFakeRoot = null;
    target.mFakeIV = null;
    target.mVP = null;
    target.mTitleTV = null;
    target.mSubTitleTV = null;
    target.mDescRoot = null;
    target.mDescTV = null;
    target.mTagBtn = null;
    target.mMoreBtn = null;
    target.mSocialBar = null;
    target.tagListView = null;
    target.mBottomDivide = null;
    target.mCmtIv = null;
    target.mLikeIV = null;
    target.mLikeTV = null;
    target.mCmtTV = null;
    target.mLikeTextTV = null;
    target.mCmtTextTV = null;
    target.mLikesView = null;
    target.mTopLayout = null;
    target.mLikeDialog = null;

    // Each anonymous listener captures the activity. Removing them means the views no longer hold
    // a reference to it after unbind.
    descTvView.setOnClickListener(null);
    descTvView = null;
    tagBtnView.setOnClickListener(null);
    tagBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;
    likeDialogLikeBtnView.setOnClickListener(null);
    likeDialogLikeBtnView = null;
    likeDialogRedLikeBtnView.setOnClickListener(null);
    likeDialogRedLikeBtnView = null;
    cmtBtnView.setOnClickListener(null);
    cmtBtnView = null;

  }
}
