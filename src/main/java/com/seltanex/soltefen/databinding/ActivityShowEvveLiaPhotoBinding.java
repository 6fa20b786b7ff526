/*
 * Binds the views of the activity_show_daily_shoot_photo layout to typed final fields. Either
 * inflate overload builds the tree and hands its root to bind, and bind can also take a tree
 * inflated elsewhere. bind looks up each child by id and passes all of them to the private
 * constructor. The root must be a ConstraintLayout, and it is reachable both through getRoot and
 * through flRootView.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;

public final class ActivityShowEvveLiaPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBigPhotoBackBtn;

  @NonNull
  public final ImageView albumBigPhotoMenuBtn;

  @NonNull
  public final TextView albumBigPhotoSubtitleTv;

  @NonNull
  public final TextView albumBigPhotoTitleTv;

  @NonNull
  public final ViewPager albumBigPhotoVp;

  @NonNull
  public final BLPressTextView btnShowOriginal;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout flRootView;

  @NonNull
  public final TextView photoAlbumOriginalTipsTv;

  @NonNull
  public final TextView photoAlbumTestTv;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityShowEvveLiaPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBigPhotoBackBtn, @NonNull ImageView albumBigPhotoMenuBtn,
      @NonNull TextView albumBigPhotoSubtitleTv, @NonNull TextView albumBigPhotoTitleTv,
      @NonNull ViewPager albumBigPhotoVp, @NonNull BLPressTextView btnShowOriginal,
      @NonNull ConstraintLayout flRootView, @NonNull TextView photoAlbumOriginalTipsTv,
      @NonNull TextView photoAlbumTestTv, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.albumBigPhotoBackBtn = albumBigPhotoBackBtn;
    this.albumBigPhotoMenuBtn = albumBigPhotoMenuBtn;
    this.albumBigPhotoSubtitleTv = albumBigPhotoSubtitleTv;
    this.albumBigPhotoTitleTv = albumBigPhotoTitleTv;
    this.albumBigPhotoVp = albumBigPhotoVp;
    this.btnShowOriginal = btnShowOriginal;
    this.flRootView = flRootView;
    this.photoAlbumOriginalTipsTv = photoAlbumOriginalTipsTv;
    this.photoAlbumTestTv = photoAlbumTestTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params here. The view
    // stays detached until the caller adds it, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's own root rather than parent, and
    // bind receives the right view. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_show_daily_shoot_photo, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowEvveLiaPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed. For example, if only album_big_photo_vp is absent, the first four lookups
    // pass, id ends as R.id.album_big_photo_vp, and that name goes into the message.
    missingId: {
      id = R.id.album_big_photo_back_btn;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when the id is absent.
      ImageView albumBigPhotoBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoBackBtn == null) {
        break missingId;
      }

      id = R.id.album_big_photo_menu_btn;
      ImageView albumBigPhotoMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoMenuBtn == null) {
        break missingId;
      }

      id = R.id.album_big_photo_subtitle_tv;
      TextView albumBigPhotoSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoSubtitleTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_title_tv;
      TextView albumBigPhotoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoTitleTv == null) {
        break missingId;
      }

      id = R.id.album_big_photo_vp;
      ViewPager albumBigPhotoVp = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVp == null) {
        break missingId;
      }

      id = R.id.btn_show_original;
      BLPressTextView btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOriginal == null) {
        break missingId;
      }

      // This cast runs before the last three lookups, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException even if later views are missing.
      ConstraintLayout flRootView = (ConstraintLayout) rootView;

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

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityShowEvveLiaPhotoBinding((ConstraintLayout) rootView,
          albumBigPhotoBackBtn, albumBigPhotoMenuBtn, albumBigPhotoSubtitleTv,
          albumBigPhotoTitleTv, albumBigPhotoVp, btnShowOriginal, flRootView,
          photoAlbumOriginalTipsTv, photoAlbumTestTv, topLayout);
    }
    // getResourceName gives the package-qualified name of the id, which identifies the missing
    // view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
