/*
 * Gives typed access to the quality-select dialog layout. Its LinearLayout root must contain an
 * ImageView with ID layoutTitle, the only child view bound. Both inflate overloads end in bind,
 * which throws a NullPointerException naming layoutTitle if that view is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogQualitySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutTitle;

  private DialogQualitySelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutTitle) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflated root is returned for bind;
    // parent must be non-null when addView runs.
    View root = inflater.inflate(R.layout.dialog_quality_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualitySelectBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; R.id.layoutTitle is used directly both for
    // the lookup and for the error message.
    ImageView layoutTitle = ViewBindings.findChildViewById(rootView, R.id.layoutTitle);
    if (layoutTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layoutTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs only after layoutTitle is found, so a root of another type surfaces as
    // ClassCastException here rather than as the missing-view error.
    return new DialogQualitySelectBinding((LinearLayout) rootView, layoutTitle);
  }
}
