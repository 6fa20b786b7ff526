/*
 * Binds the view tree of the auto_sync_guide_1 layout, whose root is a ConstraintLayout, to final
 * fields for an arrow image, a text view and the root itself. inflate builds the tree and passes
 * it to bind. bind finds each child by id, reuses the root as autoSyncGuide1Root, and builds the
 * object only when both children exist; otherwise it throws, naming the first missing id.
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

public final class AutoSyncGuide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoSyncGuide1Arrow;

  @NonNull
  public final ConstraintLayout autoSyncGuide1Root;

  @NonNull
  public final TextView autoSyncGuide1Tv;

  private AutoSyncGuide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoSyncGuide1Arrow, @NonNull ConstraintLayout autoSyncGuide1Root,
      @NonNull TextView autoSyncGuide1Tv) {
    this.rootView = rootView;
    this.autoSyncGuide1Arrow = autoSyncGuide1Arrow;
    this.autoSyncGuide1Root = autoSyncGuide1Root;
    this.autoSyncGuide1Tv = autoSyncGuide1Tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoSyncGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoSyncGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params come from parent, but not attached by the
    // inflater. A true attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_sync_guide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoSyncGuide1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_sync_guide_1_arrow;
      ImageView autoSyncGuide1Arrow = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide1Arrow == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so there is no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout autoSyncGuide1Root = (ConstraintLayout) rootView;

      id = R.id.auto_sync_guide_1_tv;
      TextView autoSyncGuide1Tv = ViewBindings.findChildViewById(rootView, id);
      if (autoSyncGuide1Tv == null) {
        break missingId;
      }

      return new AutoSyncGuide1Binding((ConstraintLayout) rootView, autoSyncGuide1Arrow,
          autoSyncGuide1Root, autoSyncGuide1Tv);
    }
    // Reached only through a break. id then holds the lookup that returned null, e.g.
    // R.id.auto_sync_guide_1_tv when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
