/*
 * Binds the view tree of the auto_sync_guide_2 layout to final fields for an arrow image, a text
 * view and the ConstraintLayout root. inflate creates the tree and hands it to bind. bind checks
 * the two children in order, uses the root itself as autoSyncGuide2Root, and builds the object
 * only when both were found. Otherwise it throws with the resource name of the first id that
 * returned null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AutoSyncGuide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoSyncGuide2Arrow;

  @NonNull
  public final ConstraintLayout autoSyncGuide2Root;

  @NonNull
  public final TextView autoSyncGuide2Tv;

  private AutoSyncGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoSyncGuide2Arrow, @NonNull ConstraintLayout autoSyncGuide2Root,
      @NonNull TextView autoSyncGuide2Tv) {
    this.rootView = rootView;
    this.autoSyncGuide2Arrow = autoSyncGuide2Arrow;
    this.autoSyncGuide2Root = autoSyncGuide2Root;
    this.autoSyncGuide2Tv = autoSyncGuide2Tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Adding to the parent is
    // done separately below, which keeps the returned root the layout's own root.
    View root = inflater.inflate(R.layout.auto_sync_guide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncGuide2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_sync_guide_2_arrow;
      ImageView autoSyncGuide2Arrow = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide2Arrow == null) {
        break missingId;
      }

      // The root stands for this field directly, with no lookup. A root of another type throws
      // ClassCastException here rather than reaching the null-check path.
      ConstraintLayout autoSyncGuide2Root = (ConstraintLayout) rootView;

      id = R.id.auto_sync_guide_2_tv;
      TextView autoSyncGuide2Tv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide2Tv == null) {
        break missingId;
      }

      return new AutoSyncGuide2Binding((ConstraintLayout) rootView, autoSyncGuide2Arrow,
          autoSyncGuide2Root, autoSyncGuide2Tv);
    }
    // Runs only after a break. If the arrow is absent, id is R.id.auto_sync_guide_2_arrow, and the
    // text view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
