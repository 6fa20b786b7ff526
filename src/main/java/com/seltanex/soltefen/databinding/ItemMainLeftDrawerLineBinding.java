/*
 * Binds the item_main_left_drawer_line layout: a ConstraintLayout root with an arrow image and a
 * separator view. Inflation funnels into bind, which resolves both children and only then builds
 * the binding. A layout lacking either child makes bind throw instead of returning a partial
 * binding.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemMainLeftDrawerLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpandArrow;

  @NonNull
  public final View line;

  private ItemMainLeftDrawerLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExpandArrow, @NonNull View line) {
    this.rootView = rootView;
    this.btnExpandArrow = btnExpandArrow;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainLeftDrawerLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainLeftDrawerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_left_drawer_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainLeftDrawerLineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_expand_arrow;
      ImageView btnExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandArrow == null) {
        break missingId;
      }

      id = R.id.line;
      // The target type here is plain View, so any view class with this id is accepted. Only its
      // absence fails.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // both children were found.
      return new ItemMainLeftDrawerLineBinding((ConstraintLayout) rootView, btnExpandArrow, line);
    }
    // With a root that has no children, the first lookup returns null. id is then still
    // btn_expand_arrow, so that is the name reported, and line is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
