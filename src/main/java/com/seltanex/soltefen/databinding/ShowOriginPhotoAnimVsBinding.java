/*
 * Wraps a show_origin_photo_anim_vs layout whose root is itself a ShowOriginPhotoAnimView, so no
 * children are searched. inflate creates the view, and bind casts it and stores it both as the
 * root and as showOriginPhotoAnimRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ShowOriginPhotoAnimView;

public final class ShowOriginPhotoAnimVsBinding implements ViewBinding {
  @NonNull
  private final ShowOriginPhotoAnimView rootView;

  @NonNull
  public final ShowOriginPhotoAnimView showOriginPhotoAnimRoot;

  private ShowOriginPhotoAnimVsBinding(@NonNull ShowOriginPhotoAnimView rootView,
      @NonNull ShowOriginPhotoAnimView showOriginPhotoAnimRoot) {
    this.rootView = rootView;
    this.showOriginPhotoAnimRoot = showOriginPhotoAnimRoot;
  }

  @Override
  @NonNull
  public ShowOriginPhotoAnimView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOriginPhotoAnimVsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowOriginPhotoAnimVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_origin_photo_anim_vs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowOriginPhotoAnimVsBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null rootView would produce a binding
    // that holds null. Instead it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException. This bind has no missing-view
    // path, because no child lookup is made.
    ShowOriginPhotoAnimView showOriginPhotoAnimRoot = (ShowOriginPhotoAnimView) rootView;

    return new ShowOriginPhotoAnimVsBinding((ShowOriginPhotoAnimView) rootView,
        showOriginPhotoAnimRoot);
  }
}
