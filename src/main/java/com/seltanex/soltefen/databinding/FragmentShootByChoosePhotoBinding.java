/*
 * Binds the album folder and close buttons, the toolbar and the media pager of a
 * ConstraintLayout-rooted photo picker layout. inflate builds the view tree and passes its root to
 * bind. bind looks up each required child by id and throws at the first one absent; otherwise it
 * hands all of them to the private constructor.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentShootByChoosePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnAlbumFolder;

  @NonNull
  public final PressTextView btnCloseCamera;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ViewPagerScroll vpMedia;

  private FragmentShootByChoosePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnAlbumFolder, @NonNull PressTextView btnCloseCamera,
      @NonNull ConstraintLayout clToolbar, @NonNull ViewPagerScroll vpMedia) {
    this.rootView = rootView;
    this.btnAlbumFolder = btnAlbumFolder;
    this.btnCloseCamera = btnCloseCamera;
    this.clToolbar = clToolbar;
    this.vpMedia = vpMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so layout_* attributes on the layout
   * root are dropped.
   */
  @NonNull
  public static FragmentShootByChoosePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShootByChoosePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so root is always the layout's
    // own root view that bind expects.
    View root = inflater.inflate(R.layout.fragment_shoot_by_choose_photo, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShootByChoosePhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order decides the reported id. btn_album_folder is checked first, so a layout lacking
    // every child reports that one.
    missingId: {
      id = R.id.btn_album_folder;
      PressTextView btnAlbumFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumFolder == null) {
        break missingId;
      }

      id = R.id.btn_close_camera;
      PressTextView btnCloseCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseCamera == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.vp_media;
      ViewPagerScroll vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) {
        break missingId;
      }

      // The cast runs only after every lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentShootByChoosePhotoBinding((ConstraintLayout) rootView, btnAlbumFolder,
          btnCloseCamera, clToolbar, vpMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
