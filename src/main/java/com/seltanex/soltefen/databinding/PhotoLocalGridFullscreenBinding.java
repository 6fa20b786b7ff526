/*
 * Holds typed references to the views of the photo_local_grid_fullscreen layout, so callers can
 * reach them without their own findViewById calls. Either inflate overload loads that layout and
 * hands the new root to bind. bind looks up thirteen child views in a fixed order, takes the root
 * itself as a fourteenth, and returns a binding only if every child view is found; otherwise it
 * throws. All fields are final and set once in the private constructor, so a binding's references
 * never change after bind returns.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class PhotoLocalGridFullscreenBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. It is the same object as clRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView albumDone;

  @NonNull
  public final ImageView albumSelectStamp;

  @NonNull
  public final TextView albumSelectText;

  @NonNull
  public final TextView albumTitleBar;

  @NonNull
  public final ImageView albumTitleCb;

  @NonNull
  public final TextView albumTitleTimeTV;

  @NonNull
  public final ViewPager albumViewPager;

  @NonNull
  public final ImageView backImageView;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final BottomSelectedImagesView mvSelectedView;

  @NonNull
  public final LinearLayout photoLocalGridFullscreenBottomBar;

  @NonNull
  public final RecyclerView photoLocalGridFullscreenBottomRV;

  @NonNull
  public final ImageView photoLocalGridFullscreenFakePlayBtn;

  @NonNull
  public final FrameLayout photoLocalGridFullscreenTopBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references without checking them again.
   */
  private PhotoLocalGridFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView albumDone, @NonNull ImageView albumSelectStamp,
      @NonNull TextView albumSelectText, @NonNull TextView albumTitleBar,
      @NonNull ImageView albumTitleCb, @NonNull TextView albumTitleTimeTV,
      @NonNull ViewPager albumViewPager, @NonNull ImageView backImageView,
      @NonNull ConstraintLayout clRootView, @NonNull BottomSelectedImagesView mvSelectedView,
      @NonNull LinearLayout photoLocalGridFullscreenBottomBar,
      @NonNull RecyclerView photoLocalGridFullscreenBottomRV,
      @NonNull ImageView photoLocalGridFullscreenFakePlayBtn,
      @NonNull FrameLayout photoLocalGridFullscreenTopBar) {
    this.rootView = rootView;
    this.albumDone = albumDone;
    this.albumSelectStamp = albumSelectStamp;
    this.albumSelectText = albumSelectText;
    this.albumTitleBar = albumTitleBar;
    this.albumTitleCb = albumTitleCb;
    this.albumTitleTimeTV = albumTitleTimeTV;
    this.albumViewPager = albumViewPager;
    this.backImageView = backImageView;
    this.clRootView = clRootView;
    this.mvSelectedView = mvSelectedView;
    this.photoLocalGridFullscreenBottomBar = photoLocalGridFullscreenBottomBar;
    this.photoLocalGridFullscreenBottomRV = photoLocalGridFullscreenBottomRV;
    this.photoLocalGridFullscreenFakePlayBtn = photoLocalGridFullscreenFakePlayBtn;
    this.photoLocalGridFullscreenTopBar = photoLocalGridFullscreenTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_* attributes are not
   * applied yet. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PhotoLocalGridFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case, so bind always receives this layout's own root
   * rather than the parent. When a parent is given, its type still supplies the root's layout
   * params.
   */
  @NonNull
  public static PhotoLocalGridFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_local_grid_fullscreen, parent, false);
    // Attaching is done here by hand, before bind runs. parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The thirteen ids are searched among rootView's descendants, not on the root itself. The first
   * missing id ends the search with a NullPointerException. If all the earlier lookups succeed, a
   * root that is not a ConstraintLayout fails the cast with a ClassCastException.
   */
  @NonNull
  public static PhotoLocalGridFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.album_done;
      PressTextView albumDone = ViewBindings.findChildViewById(rootView, id);
      if (albumDone == null) {
        break missingId;
      }

      id = R.id.album_select_stamp;
      ImageView albumSelectStamp = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectStamp == null) {
        break missingId;
      }

      id = R.id.album_select_text;
      TextView albumSelectText = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectText == null) {
        break missingId;
      }

      id = R.id.album_title_bar;
      TextView albumTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleBar == null) {
        break missingId;
      }

      id = R.id.album_title_cb;
      ImageView albumTitleCb = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleCb == null) {
        break missingId;
      }

      id = R.id.album_title_timeTV;
      TextView albumTitleTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleTimeTV == null) {
        break missingId;
      }

      id = R.id.album_view_pager;
      ViewPager albumViewPager = ViewBindings.findChildViewById(rootView, id);
      if (albumViewPager == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // Placed after the eight lookups above, so a root of the wrong type is reported as a
      // ClassCastException only once those eight views have been found.
      ConstraintLayout clRootView = (ConstraintLayout) rootView;

      id = R.id.mv_selected_view;
      BottomSelectedImagesView mvSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (mvSelectedView == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_fullscreen_bottomBar;
      LinearLayout photoLocalGridFullscreenBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridFullscreenBottomBar == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_fullscreen_bottomRV;
      RecyclerView photoLocalGridFullscreenBottomRV = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridFullscreenBottomRV == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_fullscreen_fake_play_btn;
      ImageView photoLocalGridFullscreenFakePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridFullscreenFakePlayBtn == null) {
        break missingId;
      }

      id = R.id.photo_local_grid_fullscreen_topBar;
      FrameLayout photoLocalGridFullscreenTopBar = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalGridFullscreenTopBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned a view.
      return new PhotoLocalGridFullscreenBinding((ConstraintLayout) rootView, albumDone,
          albumSelectStamp, albumSelectText, albumTitleBar, albumTitleCb, albumTitleTimeTV,
          albumViewPager, backImageView, clRootView, mvSelectedView, photoLocalGridFullscreenBottomBar,
          photoLocalGridFullscreenBottomRV, photoLocalGridFullscreenFakePlayBtn,
          photoLocalGridFullscreenTopBar);
    }
    // Converts the id of the first missing view into its full resource name. For example, a
    // missing album_done gives a message ending in a name of the form package:id/album_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
