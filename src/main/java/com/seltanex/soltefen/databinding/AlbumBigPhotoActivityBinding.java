/*
 * Binds the album_big_photo_activity layout to typed view references. The inflate methods build
 * the view tree from that layout and hand its root to bind. bind looks up each required descendant
 * by id and passes them all to the private constructor, which only stores them. The result keeps
 * the root plus forty-one public view fields, so callers reach views through fields instead of
 * repeated findViewById calls. bind either returns a fully populated binding or throws, naming the
 * first required id it could not find. Instances share no state; each bind call wraps whatever
 * tree it is given in a new object.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.big.AlbumBigPhotoViewPager;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;
import com.seltanex.soltefen.widgets.bl.BLRecyclerView;
import com.seltanex.soltefen.widgets.like.LikeButton;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;

/**
 * Holds final references into one inflated tree. Instances come only from bind, because the
 * constructor is private, so every field is non-null for the binding's whole lifetime.
 */
public final class AlbumBigPhotoActivityBinding implements ViewBinding {
  /**
   * The same object as flRootView, typed as ConstraintLayout because bind casts the root to that
   * type. It is what getRoot returns under the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBigPhotoBackBtn;

  @NonNull
  public final TextView albumBigPhotoDescMoreBtn;

  @NonNull
  public final LinearLayout albumBigPhotoDescRoot;

  @NonNull
  public final AppCompatTextView albumBigPhotoDescTv;

  @NonNull
  public final BLLinearLayout albumBigPhotoDescTvRoot;

  @NonNull
  public final ImageView albumBigPhotoMenuBtn;

  @NonNull
  public final ConstraintLayout albumBigPhotoShowNextDayBar;

  @NonNull
  public final AppMainProgressBar albumBigPhotoShowNextDayPb;

  @NonNull
  public final TextView albumBigPhotoShowNextDayTtv;

  @NonNull
  public final TextView albumBigPhotoShowNextDayTv;

  @NonNull
  public final ConstraintLayout albumBigPhotoShowPreviousDayBar;

  @NonNull
  public final AppMainProgressBar albumBigPhotoShowPreviousDayPb;

  @NonNull
  public final TextView albumBigPhotoShowPreviousDayTtv;

  @NonNull
  public final TextView albumBigPhotoShowPreviousDayTv;

  @NonNull
  public final TextView albumBigPhotoSubtitleTv;

  @NonNull
  public final ImageView albumBigPhotoTagBtn;

  @NonNull
  public final TextView albumBigPhotoTitleTv;

  @NonNull
  public final LinearLayout albumBigPhotoVideoControlBar;

  @NonNull
  public final ImageView albumBigPhotoVideoControlFullscreen;

  @NonNull
  public final PressImageView albumBigPhotoVideoControlPlay;

  @NonNull
  public final SeekBar albumBigPhotoVideoControlSeek;

  @NonNull
  public final AlbumBigPhotoViewPager albumBigPhotoVp;

  @NonNull
  public final ImageView bravavanSocialCmtBtn;

  @NonNull
  public final LikeButton bravavanSocialLikeIv;

  @NonNull
  public final ImageView bravavanSocialShareBtn;

  @NonNull
  public final FrameLayout btnBeauty;

  @NonNull
  public final ImageView btnHideBeauty;

  @NonNull
  public final BLPressTextView btnShowOriginal;

  @NonNull
  public final TextView currTime;

  /**
   * Not looked up by id. bind stores the root view itself here, so this field and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout flRootView;

  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final TextView photoAlbumOriginalTipsTv;

  @NonNull
  public final TextView photoAlbumTestTv;

  @NonNull
  public final BLRecyclerView rvStickerRecommend;

  /**
   * Refers to the stub as found at bind time. A ViewStub removes itself from its parent once
   * inflated, so after that this reference sits outside the tree.
   */
  @NonNull
  public final ViewStub showOriginPhotoAnimVs;

  @NonNull
  public final LinearLayout socialLayout;

  @NonNull
  public final BLRelativeLayout topLayout;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvCmtCount;

  @NonNull
  public final TextView tvTimeSpace;

  @NonNull
  public final RecyclerView viewTag;

  /**
   * Only assigns its arguments to the fields of the same names. Every null check and the root cast
   * happen in bind before this runs.
   */
  private AlbumBigPhotoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBigPhotoBackBtn, @NonNull TextView albumBigPhotoDescMoreBtn,
      @NonNull LinearLayout albumBigPhotoDescRoot, @NonNull AppCompatTextView albumBigPhotoDescTv,
      @NonNull BLLinearLayout albumBigPhotoDescTvRoot, @NonNull ImageView albumBigPhotoMenuBtn,
      @NonNull ConstraintLayout albumBigPhotoShowNextDayBar,
      @NonNull AppMainProgressBar albumBigPhotoShowNextDayPb,
      @NonNull TextView albumBigPhotoShowNextDayTtv, @NonNull TextView albumBigPhotoShowNextDayTv,
      @NonNull ConstraintLayout albumBigPhotoShowPreviousDayBar,
      @NonNull AppMainProgressBar albumBigPhotoShowPreviousDayPb,
      @NonNull TextView albumBigPhotoShowPreviousDayTtv,
      @NonNull TextView albumBigPhotoShowPreviousDayTv, @NonNull TextView albumBigPhotoSubtitleTv,
      @NonNull ImageView albumBigPhotoTagBtn, @NonNull TextView albumBigPhotoTitleTv,
      @NonNull LinearLayout albumBigPhotoVideoControlBar,
      @NonNull ImageView albumBigPhotoVideoControlFullscreen,
      @NonNull PressImageView albumBigPhotoVideoControlPlay,
      @NonNull SeekBar albumBigPhotoVideoControlSeek, @NonNull AlbumBigPhotoViewPager albumBigPhotoVp,
      @NonNull ImageView bravavanSocialCmtBtn, @NonNull LikeButton bravavanSocialLikeIv,
      @NonNull ImageView bravavanSocialShareBtn, @NonNull FrameLayout btnBeauty,
      @NonNull ImageView btnHideBeauty, @NonNull BLPressTextView btnShowOriginal,
      @NonNull TextView currTime, @NonNull ConstraintLayout flRootView,
      @NonNull LinearLayout llBeauty, @NonNull TextView photoAlbumOriginalTipsTv,
      @NonNull TextView photoAlbumTestTv, @NonNull BLRecyclerView rvStickerRecommend,
      @NonNull ViewStub showOriginPhotoAnimVs, @NonNull LinearLayout socialLayout,
      @NonNull BLRelativeLayout topLayout, @NonNull TextView totalTime,
      @NonNull TextView tvCmtCount, @NonNull TextView tvTimeSpace, @NonNull RecyclerView viewTag) {
    this.rootView = rootView;
    this.albumBigPhotoBackBtn = albumBigPhotoBackBtn;
    this.albumBigPhotoDescMoreBtn = albumBigPhotoDescMoreBtn;
    this.albumBigPhotoDescRoot = albumBigPhotoDescRoot;
    this.albumBigPhotoDescTv = albumBigPhotoDescTv;
    this.albumBigPhotoDescTvRoot = albumBigPhotoDescTvRoot;
    this.albumBigPhotoMenuBtn = albumBigPhotoMenuBtn;
    this.albumBigPhotoShowNextDayBar = albumBigPhotoShowNextDayBar;
    this.albumBigPhotoShowNextDayPb = albumBigPhotoShowNextDayPb;
    this.albumBigPhotoShowNextDayTtv = albumBigPhotoShowNextDayTtv;
    this.albumBigPhotoShowNextDayTv = albumBigPhotoShowNextDayTv;
    this.albumBigPhotoShowPreviousDayBar = albumBigPhotoShowPreviousDayBar;
    this.albumBigPhotoShowPreviousDayPb = albumBigPhotoShowPreviousDayPb;
    this.albumBigPhotoShowPreviousDayTtv = albumBigPhotoShowPreviousDayTtv;
    this.albumBigPhotoShowPreviousDayTv = albumBigPhotoShowPreviousDayTv;
    this.albumBigPhotoSubtitleTv = albumBigPhotoSubtitleTv;
    this.albumBigPhotoTagBtn = albumBigPhotoTagBtn;
    this.albumBigPhotoTitleTv = albumBigPhotoTitleTv;
    this.albumBigPhotoVideoControlBar = albumBigPhotoVideoControlBar;
    this.albumBigPhotoVideoControlFullscreen = albumBigPhotoVideoControlFullscreen;
    this.albumBigPhotoVideoControlPlay = albumBigPhotoVideoControlPlay;
    this.albumBigPhotoVideoControlSeek = albumBigPhotoVideoControlSeek;
    this.albumBigPhotoVp = albumBigPhotoVp;
    this.bravavanSocialCmtBtn = bravavanSocialCmtBtn;
    this.bravavanSocialLikeIv = bravavanSocialLikeIv;
    this.bravavanSocialShareBtn = bravavanSocialShareBtn;
    this.btnBeauty = btnBeauty;
    this.btnHideBeauty = btnHideBeauty;
    this.btnShowOriginal = btnShowOriginal;
    this.currTime = currTime;
    this.flRootView = flRootView;
    this.llBeauty = llBeauty;
    this.photoAlbumOriginalTipsTv = photoAlbumOriginalTipsTv;
    this.photoAlbumTestTv = photoAlbumTestTv;
    this.rvStickerRecommend = rvStickerRecommend;
    this.showOriginPhotoAnimVs = showOriginPhotoAnimVs;
    this.socialLayout = socialLayout;
    this.topLayout = topLayout;
    this.totalTime = totalTime;
    this.tvCmtCount = tvCmtCount;
    this.tvTimeSpace = tvTimeSpace;
    this.viewTag = viewTag;
  }

  /**
   * Returns the stored root, which is the top of the tree that all other fields live in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater builds no LayoutParams for the root from its layout_
   * attributes, so the caller decides how the root is later added.
   */
  @NonNull
  public static AlbumBigPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch and its
    // parent.addView never run on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly.
   */
  @NonNull
  public static AlbumBigPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams suited to parent's type without adding
    // it. Adding is done below, so it happens only on request.
    View root = inflater.inflate(R.layout.album_big_photo_activity, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root as parent's last child.
      parent.addView(root);
    }
    // If a required view is missing, bind throws and no binding is returned. When attachToParent
    // was true, the root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one produced by inflate. The
   * caller owns the tree; the binding only keeps references into it.
   */
  @NonNull
  public static AlbumBigPhotoActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Checks stop at the first failure, so only one missing id is reported even when several are
    // absent. The lookups run in alphabetical order of id name, so the reported id is the
    // alphabetically first missing one.
    missingId: {
      id = R.id.album_big_photo_back_btn;
      // ViewBindings.findChildViewById searches only inside the root's children and yields null
      // when nothing matches, so the root itself is never returned by these lookups.
      ImageView albumBigPhotoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoBackBtn == null) {
        break missingId;
      }

      id = R.id.album_big_photo_desc_more_btn;
      TextView albumBigPhotoDescMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoDescMoreBtn == null) {
        break missingId;
      }

      id = R.id.album_big_photo_desc_root;
      LinearLayout albumBigPhotoDescRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoDescRoot == null) {
        break missingId;
      }

      id = R.id.album_big_photo_desc_tv;
      AppCompatTextView albumBigPhotoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoDescTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_desc_tv_root;
      BLLinearLayout albumBigPhotoDescTvRoot = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoDescTvRoot == null) {
        break missingId;
      }

      id = R.id.album_big_photo_menu_btn;
      ImageView albumBigPhotoMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoMenuBtn == null) {
        break missingId;
      }

      // The next-day and previous-day groups each need four views: a ConstraintLayout bar, an
      // AppMainProgressBar and two TextViews. All eight must be present.
      id = R.id.album_big_photo_show_next_day_bar;
      ConstraintLayout albumBigPhotoShowNextDayBar = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowNextDayBar == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_next_day_pb;
      AppMainProgressBar albumBigPhotoShowNextDayPb = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowNextDayPb == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_next_day_ttv;
      TextView albumBigPhotoShowNextDayTtv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowNextDayTtv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_next_day_tv;
      TextView albumBigPhotoShowNextDayTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowNextDayTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_previous_day_bar;
      ConstraintLayout albumBigPhotoShowPreviousDayBar = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowPreviousDayBar == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_previous_day_pb;
      AppMainProgressBar albumBigPhotoShowPreviousDayPb = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowPreviousDayPb == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_previous_day_ttv;
      TextView albumBigPhotoShowPreviousDayTtv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowPreviousDayTtv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_show_previous_day_tv;
      TextView albumBigPhotoShowPreviousDayTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoShowPreviousDayTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_subtitle_tv;
      TextView albumBigPhotoSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoSubtitleTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_tag_btn;
      ImageView albumBigPhotoTagBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoTagBtn == null) {
        break missingId;
      }

      id = R.id.album_big_photo_title_tv;
      TextView albumBigPhotoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoTitleTv == null) {
        break missingId;
      }

      // The four video controls are required like everything else, so any tree passed to bind must
      // contain them whether or not it shows video.
      id = R.id.album_big_photo_video_control_bar;
      LinearLayout albumBigPhotoVideoControlBar = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVideoControlBar == null) {
        break missingId;
      }

      id = R.id.album_big_photo_video_control_fullscreen;
      ImageView albumBigPhotoVideoControlFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVideoControlFullscreen == null) {
        break missingId;
      }

      id = R.id.album_big_photo_video_control_play;
      PressImageView albumBigPhotoVideoControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVideoControlPlay == null) {
        break missingId;
      }

      id = R.id.album_big_photo_video_control_seek;
      SeekBar albumBigPhotoVideoControlSeek = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVideoControlSeek == null) {
        break missingId;
      }

      id = R.id.album_big_photo_vp;
      AlbumBigPhotoViewPager albumBigPhotoVp = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVp == null) {
        break missingId;
      }

      id = R.id.bravavan_social_cmt_btn;
      ImageView bravavanSocialCmtBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialCmtBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_social_like_iv;
      LikeButton bravavanSocialLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialLikeIv == null) {
        break missingId;
      }

      id = R.id.bravavan_social_share_btn;
      ImageView bravavanSocialShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanSocialShareBtn == null) {
        break missingId;
      }

      id = R.id.btn_beauty;
      FrameLayout btnBeauty = ViewBindings.findChildViewById(rootView, id);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.btn_hide_beauty;
      ImageView btnHideBeauty = ViewBindings.findChildViewById(rootView, id);
      if (btnHideBeauty == null) {
        break missingId;
      }

      id = R.id.btn_show_original;
      BLPressTextView btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOriginal == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      // No lookup here, since the child search cannot return the root, so the root is cast
      // directly. A root that is not a ConstraintLayout fails at this cast with
      // ClassCastException, not with the missing-view exception, once the lookups before it have
      // succeeded.
      ConstraintLayout flRootView = (ConstraintLayout) rootView;

      id = R.id.ll_beauty;
      LinearLayout llBeauty = ViewBindings.findChildViewById(rootView, id);
      if (llBeauty == null) {
        break missingId;
      }

      id = R.id.photo_album_original_tips_tv;
      TextView photoAlbumOriginalTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumOriginalTipsTv == null) {
        break missingId;
      }

      id = R.id.photo_album_test_tv;
      TextView photoAlbumTestTv = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumTestTv == null) {
        break missingId;
      }

      id = R.id.rv_sticker_recommend;
      BLRecyclerView rvStickerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvStickerRecommend == null) {
        break missingId;
      }

      // The stub is required, so bind must run while the stub is still in the tree, before
      // anything inflates it.
      id = R.id.show_origin_photo_anim_vs;
      ViewStub showOriginPhotoAnimVs = ViewBindings.findChildViewById(rootView, id);
      if (showOriginPhotoAnimVs == null) {
        break missingId;
      }

      id = R.id.social_layout;
      LinearLayout socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      BLRelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_cmt_count;
      TextView tvCmtCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtCount == null) {
        break missingId;
      }

      id = R.id.tv_time_space;
      TextView tvTimeSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSpace == null) {
        break missingId;
      }

      id = R.id.view_tag;
      RecyclerView viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The root is cast again here rather than reusing flRootView. Both casts yield the same
      // object, which ends up stored as both rootView and flRootView.
      return new AlbumBigPhotoActivityBinding((ConstraintLayout) rootView, albumBigPhotoBackBtn,
          albumBigPhotoDescMoreBtn, albumBigPhotoDescRoot, albumBigPhotoDescTv,
          albumBigPhotoDescTvRoot, albumBigPhotoMenuBtn, albumBigPhotoShowNextDayBar,
          albumBigPhotoShowNextDayPb, albumBigPhotoShowNextDayTtv, albumBigPhotoShowNextDayTv,
          albumBigPhotoShowPreviousDayBar, albumBigPhotoShowPreviousDayPb,
          albumBigPhotoShowPreviousDayTtv, albumBigPhotoShowPreviousDayTv, albumBigPhotoSubtitleTv,
          albumBigPhotoTagBtn, albumBigPhotoTitleTv, albumBigPhotoVideoControlBar,
          albumBigPhotoVideoControlFullscreen, albumBigPhotoVideoControlPlay,
          albumBigPhotoVideoControlSeek, albumBigPhotoVp, bravavanSocialCmtBtn,
          bravavanSocialLikeIv, bravavanSocialShareBtn, btnBeauty, btnHideBeauty, btnShowOriginal,
          currTime, flRootView, llBeauty, photoAlbumOriginalTipsTv, photoAlbumTestTv,
          rvStickerRecommend, showOriginPhotoAnimVs, socialLayout, topLayout, totalTime, tvCmtCount,
          tvTimeSpace, viewTag);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // returns "package:type/entry". For example, if currTime is absent the message ends in
    // "com.seltanex.soltefen:id/curr_time". The exception type is NullPointerException although
    // nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
