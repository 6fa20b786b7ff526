/*
 * Binds the big_photos_shower_activity layout: a FrameLayout root with a ViewPager and its
 * CirclePageIndicator, a top bar with back, title and more controls, a bottom bar with download
 * and share buttons, caption and description texts, an index label, and a show-original button
 * with its tips text. inflate builds the tree and hands its root to bind. bind resolves fourteen
 * children by id, casts the root for the remaining field, and either returns a binding with every
 * reference set or throws naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;
import com.noober.background.view.BLTextView;

import velvenor.freedom.indicator.CirclePageIndicator;

/**
 * Every field is final and set once in the constructor, so references stay fixed for the life of
 * the binding. Callers reach views through these fields and must not expect lookups to be
 * repeated.
 */
public final class BigPhotosShowerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CirclePageIndicator bigPhotoShowerCPI;

  @NonNull
  public final ViewPager bigPhotoShowerVP;

  /**
   * The declared types here, such as PressImageView, BLPressTextView, BLTextView and
   * CirclePageIndicator, are checked at assignment in bind. A view with the right id but another
   * class causes a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PressImageView bigPhotosShowerBackBtn;

  @NonNull
  public final LinearLayout bigPhotosShowerBottomBar;

  @NonNull
  public final TextView bigPhotosShowerCaptionBar;

  @NonNull
  public final TextView bigPhotosShowerDescTv;

  @NonNull
  public final LinearLayout bigPhotosShowerDownloadBtn;

  @NonNull
  public final LinearLayout bigPhotosShowerShareBtn;

  @NonNull
  public final LinearLayout bigPhotosShowerTitleRoot;

  @NonNull
  public final TextView bigPhotosShowerTitleTv;

  @NonNull
  public final RelativeLayout bigPhotosShowerTopBar;

  @NonNull
  public final PressImageView btnMore;

  @NonNull
  public final BLPressTextView btnShowOriginal;

  /**
   * This is the same object as rootView and getRoot. bind fills it by casting the root, not by
   * searching the children.
   */
  @NonNull
  public final FrameLayout flRootView;

  @NonNull
  public final BLTextView photoAlbumOriginalTipsTv;

  @NonNull
  public final TextView tvIndex;

  /**
   * The constructor is private, so inflate and bind are the only ways to get an instance. By then
   * every argument has been checked as non-null.
   */
  private BigPhotosShowerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CirclePageIndicator bigPhotoShowerCPI, @NonNull ViewPager bigPhotoShowerVP,
      @NonNull PressImageView bigPhotosShowerBackBtn, @NonNull LinearLayout bigPhotosShowerBottomBar,
      @NonNull TextView bigPhotosShowerCaptionBar, @NonNull TextView bigPhotosShowerDescTv,
      @NonNull LinearLayout bigPhotosShowerDownloadBtn,
      @NonNull LinearLayout bigPhotosShowerShareBtn,
      @NonNull LinearLayout bigPhotosShowerTitleRoot, @NonNull TextView bigPhotosShowerTitleTv,
      @NonNull RelativeLayout bigPhotosShowerTopBar, @NonNull PressImageView btnMore,
      @NonNull BLPressTextView btnShowOriginal, @NonNull FrameLayout flRootView,
      @NonNull BLTextView photoAlbumOriginalTipsTv, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.bigPhotoShowerCPI = bigPhotoShowerCPI;
    this.bigPhotoShowerVP = bigPhotoShowerVP;
    this.bigPhotosShowerBackBtn = bigPhotosShowerBackBtn;
    this.bigPhotosShowerBottomBar = bigPhotosShowerBottomBar;
    this.bigPhotosShowerCaptionBar = bigPhotosShowerCaptionBar;
    this.bigPhotosShowerDescTv = bigPhotosShowerDescTv;
    this.bigPhotosShowerDownloadBtn = bigPhotosShowerDownloadBtn;
    this.bigPhotosShowerShareBtn = bigPhotosShowerShareBtn;
    this.bigPhotosShowerTitleRoot = bigPhotosShowerTitleRoot;
    this.bigPhotosShowerTitleTv = bigPhotosShowerTitleTv;
    this.bigPhotosShowerTopBar = bigPhotosShowerTopBar;
    this.btnMore = btnMore;
    this.btnShowOriginal = btnShowOriginal;
    this.flRootView = flRootView;
    this.photoAlbumOriginalTipsTv = photoAlbumOriginalTipsTv;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigPhotosShowerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent. The root then has no container layout params until someone
    // adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigPhotosShowerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // here would make inflate return parent, which bind cannot use as this layout's root.
    View root = inflater.inflate(R.layout.big_photos_shower_activity, parent, false);
    // A true attachToParent with a null parent fails on addView. Only the three-argument form can
    // ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigPhotosShowerActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Lookups run top to bottom and stop at the first miss, so at most one missing id is ever
    // reported. Views after that point are not searched.
    missingId: {
      id = R.id.big_photo_shower_CPI;
      // findChildViewById searches the views under rootView for this id and returns null when none
      // matches. That null is what triggers the break.
      CirclePageIndicator bigPhotoShowerCPI = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotoShowerCPI == null) {
        break missingId;
      }

      id = R.id.big_photo_shower_VP;
      ViewPager bigPhotoShowerVP = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotoShowerVP == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_back_btn;
      PressImageView bigPhotosShowerBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerBackBtn == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_bottom_bar;
      LinearLayout bigPhotosShowerBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerBottomBar == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_caption_bar;
      TextView bigPhotosShowerCaptionBar = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerCaptionBar == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_desc_tv;
      TextView bigPhotosShowerDescTv = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerDescTv == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_download_btn;
      LinearLayout bigPhotosShowerDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerDownloadBtn == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_share_btn;
      LinearLayout bigPhotosShowerShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerShareBtn == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_title_root;
      LinearLayout bigPhotosShowerTitleRoot = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerTitleRoot == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_title_tv;
      TextView bigPhotosShowerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerTitleTv == null) {
        break missingId;
      }

      id = R.id.big_photos_shower_top_bar;
      RelativeLayout bigPhotosShowerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotosShowerTopBar == null) {
        break missingId;
      }

      id = R.id.btn_more;
      PressImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_show_original;
      BLPressTextView btnShowOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOriginal == null) {
        break missingId;
      }

      // The root cast runs only after the thirteen lookups above have all succeeded. A layout
      // lacking one of those children is therefore reported as missing before a wrongly typed root
      // is noticed.
      FrameLayout flRootView = (FrameLayout) rootView;

      id = R.id.photo_album_original_tips_tv;
      BLTextView photoAlbumOriginalTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumOriginalTipsTv == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The root is cast again for the private field. It is the same object already held in
      // flRootView.
      return new BigPhotosShowerActivityBinding((FrameLayout) rootView, bigPhotoShowerCPI,
          bigPhotoShowerVP, bigPhotosShowerBackBtn, bigPhotosShowerBottomBar,
          bigPhotosShowerCaptionBar, bigPhotosShowerDescTv, bigPhotosShowerDownloadBtn,
          bigPhotosShowerShareBtn, bigPhotosShowerTitleRoot, bigPhotosShowerTitleTv,
          bigPhotosShowerTopBar, btnMore, btnShowOriginal, flRootView, photoAlbumOriginalTipsTv,
          tvIndex);
    }
    // id still holds the value set just before the failing lookup. For example, a missing tv_index
    // produces a message ending in the resource name for tv_index, given by getResourceName as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
