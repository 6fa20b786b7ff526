/*
 * Wraps the photo_album_pdf_header layout, exposing only its LinearLayout root, since the binding
 * holds no child views. inflate inflates without attaching, optionally adds the root to parent,
 * then bind null-checks and casts it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

/**
 * A view binding for the {@code photo_album_pdf_header} layout resource file.
 */
public final class PhotoAlbumPdfHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PhotoAlbumPdfHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumPdfHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumPdfHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's LinearLayout; attaching is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_album_pdf_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumPdfHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are bind's only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PhotoAlbumPdfHeaderBinding((LinearLayout) rootView);
  }
}
