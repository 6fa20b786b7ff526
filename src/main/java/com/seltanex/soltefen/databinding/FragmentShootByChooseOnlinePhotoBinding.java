/*
 * Binds the close button, toolbar, fast-scroll widget and gallery list of an online photo picker
 * layout whose root is a ConstraintLayout. Both inflate methods end in bind, which resolves each
 * child by id and only then builds the object through the private constructor. A caller with an
 * already inflated tree can call bind directly. The fields are final and set once, so one binding
 * always holds the views of a single root.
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
import com.seltanex.soltefen.views.upload.online_gallery.widget.CustomRecyclerView;
import com.seltanex.soltefen.views.onlinegallery.RecyclerViewFastScroll;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentShootByChooseOnlinePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnCloseCamera;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final RecyclerViewFastScroll fastScroll;

  @NonNull
  public final CustomRecyclerView onlineGalleryListview;

  private FragmentShootByChooseOnlinePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnCloseCamera, @NonNull ConstraintLayout clToolbar,
      @NonNull RecyclerViewFastScroll fastScroll,
      @NonNull CustomRecyclerView onlineGalleryListview) {
    this.rootView = rootView;
    this.btnCloseCamera = btnCloseCamera;
    this.clToolbar = clToolbar;
    this.fastScroll = fastScroll;
    this.onlineGalleryListview = onlineGalleryListview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflater ignores the root's layout_* attributes and the root stays
   * detached.
   */
  @NonNull
  public static FragmentShootByChooseOnlinePhotoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShootByChooseOnlinePhotoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true the inflater would return the parent instead of
    // the layout root that bind needs. The parent is still passed so the root's layout params are
    // built for it.
    View root = inflater.inflate(R.layout.fragment_shoot_by_choose_online_photo, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShootByChooseOnlinePhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in a fixed order, so with cl_toolbar and fast_scroll both absent the message
    // names cl_toolbar.
    missingId: {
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

      id = R.id.fast_scroll;
      RecyclerViewFastScroll fastScroll = ViewBindings.findChildViewById(rootView, id);
      if (fastScroll == null) {
        break missingId;
      }

      id = R.id.online_gallery_listview;
      CustomRecyclerView onlineGalleryListview = ViewBindings.findChildViewById(rootView, id);
      if (onlineGalleryListview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all four lookups and then fails here with
      // ClassCastException.
      return new FragmentShootByChooseOnlinePhotoBinding((ConstraintLayout) rootView,
          btnCloseCamera, clToolbar, fastScroll, onlineGalleryListview);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
