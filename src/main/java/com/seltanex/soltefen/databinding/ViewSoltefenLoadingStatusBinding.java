/*
 * Checks the parent, places the layout's children in it and calls bind, which requires an image, a
 * CommonRectLoadingView and a text view under that parent. The lookups run in that order and stop
 * at the first absent id, whose resource name goes into the thrown exception. A binding is
 * returned only when all three resolve.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

/**
 * Binding for view_soltefen_loading_status. Its children are inflated into the caller's parent, and
 * getRoot returns that parent.
 */
public final class ViewSoltefenLoadingStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CommonRectLoadingView progressBar;

  @NonNull
  public final TextView text;

  private ViewSoltefenLoadingStatusBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull CommonRectLoadingView progressBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSoltefenLoadingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with an exception naming "parent", before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_soltefen_loading_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSoltefenLoadingStatusBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search below rootView rather than rootView itself, so the parent's own id never
    // satisfies them. For example, if progress_bar is absent, image is found, id is left as
    // progress_bar, and text is never looked up.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CommonRectLoadingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewSoltefenLoadingStatusBinding(rootView, image, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
