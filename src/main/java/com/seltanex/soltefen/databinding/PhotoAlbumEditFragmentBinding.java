/*
 * Holds only the RelativeLayout root of photo_album_edit_fragment and has no child fields, so bind
 * looks up no ids and cannot report a missing view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class PhotoAlbumEditFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PhotoAlbumEditFragmentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_album_edit_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumEditFragmentBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; after it, the cast requires rootView to be a
    // RelativeLayout and throws ClassCastException otherwise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhotoAlbumEditFragmentBinding((RelativeLayout) rootView);
  }
}
