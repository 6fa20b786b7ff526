/*
 * Binds the toast layout. inflate builds the view tree and hands it to bind, which checks for the
 * one required text child and wraps the root in a holder whose final public fields give direct
 * access to the views. toastLayoutRoot is the root itself, so it and getRoot return the same
 * FrameLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoAlbumToastLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout toastLayoutRoot;

  @NonNull
  public final TextView toastText;

  private PhotoAlbumToastLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout toastLayoutRoot, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastLayoutRoot = toastLayoutRoot;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // bind receives the view it must wrap. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photo_album_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumToastLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with a
      // ClassCastException rather than with the missing-view error.
      FrameLayout toastLayoutRoot = (FrameLayout) rootView;

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new PhotoAlbumToastLayoutBinding((FrameLayout) rootView, toastLayoutRoot, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
