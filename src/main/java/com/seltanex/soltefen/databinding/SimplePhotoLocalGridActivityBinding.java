/*
 * Binds the simple_photo_local_grid_activity layout. inflate turns the layout into a view tree and
 * hands its top view to bind. bind fetches all eighteen required children by ID and stores them in
 * final fields together with the FrameLayout root, so callers use these fields instead of their
 * own lookups. bind returns only after every child is found. The first absent child ends the
 * search with a NullPointerException that names its resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class SimplePhotoLocalGridActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so binding a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressTextView btnAlbumFolder;

  @NonNull
  public final LinearLayout btnSelectOrigin;

  @NonNull
  public final PressTextView btnUpload;

  @NonNull
  public final ImageView imgSelectOrigin;

  @NonNull
  public final ImageView ivTagIcon;

  @NonNull
  public final TextView galdaRexAllBtn;

  @NonNull
  public final PressTextView galdaRexCloseBtn;

  @NonNull
  public final ConstraintLayout galdaRexTopMenu;

  @NonNull
  public final TextView galdaRexUnuploadBtn;

  @NonNull
  public final FrameLayout localPhoto4locationRoot;

  @NonNull
  public final BottomSelectedImagesView mvSelectedView;

  @NonNull
  public final ConstraintLayout photoLocalAb;

  @NonNull
  public final LinearLayout photoLocalBottomBar;

  @NonNull
  public final LinearLayout photoLocalRoot;

  /**
   * Inflating a ViewStub replaces it in the hierarchy, so this field keeps referring to the stub
   * itself, not to the view it inflates.
   */
  @NonNull
  public final ViewStub stubPermission;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tvSelectOrigin;

  @NonNull
  public final TextView tvTagName;

  private SimplePhotoLocalGridActivityBinding(@NonNull FrameLayout rootView,
      @NonNull PressTextView btnAlbumFolder, @NonNull LinearLayout btnSelectOrigin,
      @NonNull PressTextView btnUpload, @NonNull ImageView imgSelectOrigin,
      @NonNull ImageView ivTagIcon, @NonNull TextView galdaRexAllBtn,
      @NonNull PressTextView galdaRexCloseBtn, @NonNull ConstraintLayout galdaRexTopMenu,
      @NonNull TextView galdaRexUnuploadBtn, @NonNull FrameLayout localPhoto4locationRoot,
      @NonNull BottomSelectedImagesView mvSelectedView, @NonNull ConstraintLayout photoLocalAb,
      @NonNull LinearLayout photoLocalBottomBar, @NonNull LinearLayout photoLocalRoot,
      @NonNull ViewStub stubPermission, @NonNull LinearLayout tagLayout,
      @NonNull TextView tvSelectOrigin, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.btnAlbumFolder = btnAlbumFolder;
    this.btnSelectOrigin = btnSelectOrigin;
    this.btnUpload = btnUpload;
    this.imgSelectOrigin = imgSelectOrigin;
    this.ivTagIcon = ivTagIcon;
    this.galdaRexAllBtn = galdaRexAllBtn;
    this.galdaRexCloseBtn = galdaRexCloseBtn;
    this.galdaRexTopMenu = galdaRexTopMenu;
    this.galdaRexUnuploadBtn = galdaRexUnuploadBtn;
    this.localPhoto4locationRoot = localPhoto4locationRoot;
    this.mvSelectedView = mvSelectedView;
    this.photoLocalAb = photoLocalAb;
    this.photoLocalBottomBar = photoLocalBottomBar;
    this.photoLocalRoot = photoLocalRoot;
    this.stubPermission = stubPermission;
    this.tagLayout = tagLayout;
    this.tvSelectOrigin = tvSelectOrigin;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePhotoLocalGridActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePhotoLocalGridActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout params come from it. The actual attach is the
    // addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_photo_local_grid_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePhotoLocalGridActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first. A break from this labelled block leaves id holding
    // the child that was missing, and the code after the block turns it into the error message.
    missingId: {
      // Lookups run in field order and stop at the first gap. If btn_album_folder and tv_tag_name
      // are both absent, only btn_album_folder is reported.
      id = R.id.btn_album_folder;
      PressTextView btnAlbumFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumFolder == null) {
        break missingId;
      }

      id = R.id.btnSelectOrigin;
      LinearLayout btnSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOrigin == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      PressTextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.imgSelectOrigin;
      ImageView imgSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectOrigin == null) {
        break missingId;
      }

      id = R.id.iv_tag_icon;
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      // The result is stored in galdaRexAllBtn even though the ID is local_gallery_all_btn. The
      // next three lookups pair galdaRex fields with local_gallery IDs the same way, so searching
      // the layout for the field names will not find these views.
      id = R.id.local_gallery_all_btn;
      TextView galdaRexAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (galdaRexAllBtn == null) {
        break missingId;
      }

      id = R.id.local_gallery_close_btn;
      PressTextView galdaRexCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (galdaRexCloseBtn == null) {
        break missingId;
      }

      id = R.id.local_gallery_top_menu;
      ConstraintLayout galdaRexTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (galdaRexTopMenu == null) {
        break missingId;
      }

      id = R.id.local_gallery_unupload_btn;
      TextView galdaRexUnuploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (galdaRexUnuploadBtn == null) {
        break missingId;
      }

      id = R.id.local_photo_4location_root;
      FrameLayout localPhoto4locationRoot = ViewBindings.findChildViewById(rootView, id);
      if (localPhoto4locationRoot == null) {
        break missingId;
      }

      id = R.id.mv_selected_view;
      // The declared type of each local is enforced by an implicit cast on assignment. A view with
      // the right ID but a different class throws ClassCastException here rather than reaching the
      // missing-ID error.
      BottomSelectedImagesView mvSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (mvSelectedView == null) {
        break missingId;
      }

      id = R.id.photo_local_ab;
      ConstraintLayout photoLocalAb = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalAb == null) {
        break missingId;
      }

      id = R.id.photo_local_bottom_bar;
      LinearLayout photoLocalBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalBottomBar == null) {
        break missingId;
      }

      id = R.id.photo_local_root;
      LinearLayout photoLocalRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalRoot == null) {
        break missingId;
      }

      id = R.id.stub_permission;
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tvSelectOrigin;
      TextView tvSelectOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOrigin == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them share a type,
      // such as the TextView, LinearLayout and PressTextView children, so swapping two of them
      // would still compile and bind the wrong view to a field.
      return new SimplePhotoLocalGridActivityBinding((FrameLayout) rootView, btnAlbumFolder,
          btnSelectOrigin, btnUpload, imgSelectOrigin, ivTagIcon, galdaRexAllBtn,
          galdaRexCloseBtn, galdaRexTopMenu, galdaRexUnuploadBtn,
          localPhoto4locationRoot, mvSelectedView, photoLocalAb, photoLocalBottomBar,
          photoLocalRoot, stubPermission, tagLayout, tvSelectOrigin, tvTagName);
    }
    // Example: a missing tv_tag_name produces the message "Missing required view with ID:
    // com.seltanex.soltefen:id/tv_tag_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
