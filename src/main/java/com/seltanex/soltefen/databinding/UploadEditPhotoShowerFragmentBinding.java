/*
 * Binds the upload_edit_photo_shower_fragment layout: a RelativeLayout root with a required
 * ImageView and a required AppMainProgressBar. The root is also exposed as bigPhotoShowerRoot. The
 * inflate overloads pass the inflated root to bind. bind looks up the two children in order and
 * throws with the first missing id's resource name; otherwise it casts the root and builds the
 * binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class UploadEditPhotoShowerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumBigPhotoVpItemGiv;

  /**
   * bind assigns the lookup to AppMainProgressBar, so a view of another class under
   * big_photo_shower_PB throws ClassCastException.
   */
  @NonNull
  public final AppMainProgressBar bigPhotoShowerPB;

  /**
   * Not a child lookup; it is the same RelativeLayout object as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout bigPhotoShowerRoot;

  private UploadEditPhotoShowerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumBigPhotoVpItemGiv, @NonNull AppMainProgressBar bigPhotoShowerPB,
      @NonNull RelativeLayout bigPhotoShowerRoot) {
    this.rootView = rootView;
    this.albumBigPhotoVpItemGiv = albumBigPhotoVpItemGiv;
    this.bigPhotoShowerPB = bigPhotoShowerPB;
    this.bigPhotoShowerRoot = bigPhotoShowerRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadEditPhotoShowerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadEditPhotoShowerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent, so bind can cast it; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_edit_photo_shower_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadEditPhotoShowerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_big_photo_vp_item_giv;
      ImageView albumBigPhotoVpItemGiv = ViewBindings.findChildViewById(rootView, id);
      if (albumBigPhotoVpItemGiv == null) {
        break missingId;
      }

      // Checked second, so when both children are absent the error names
      // album_big_photo_vp_item_giv.
      id = R.id.big_photo_shower_PB;
      AppMainProgressBar bigPhotoShowerPB = ViewBindings.findChildViewById(rootView, id);
      if (bigPhotoShowerPB == null) {
        break missingId;
      }

      // Obtained by casting the root because findChildViewById searches only children. A root that
      // is not a RelativeLayout throws ClassCastException here, before the second cast below.
      RelativeLayout bigPhotoShowerRoot = (RelativeLayout) rootView;

      // Both the first and fourth arguments are the same root view, cast twice.
      return new UploadEditPhotoShowerFragmentBinding((RelativeLayout) rootView,
          albumBigPhotoVpItemGiv, bigPhotoShowerPB, bigPhotoShowerRoot);
    }
    // id holds the id of the failed lookup, converted to its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
