/*
 * Binds the bottom_selected_images_view layout, rooted in a ConstraintLayout, to a PressTextView,
 * a RecyclerView and two TextViews found by id inside it. inflate builds the tree and defers to
 * bind. bind can also be used on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout and every id is present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class BottomSelectedImagesViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView nextTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedTextView;

  @NonNull
  public final TextView titleTextView;

  private BottomSelectedImagesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView nextTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectedTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.nextTextView = nextTextView;
    this.recyclerView = recyclerView;
    this.selectedTextView = selectedTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSelectedImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSelectedImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // still returning the layout root, which bind expects. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.bottom_selected_images_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSelectedImagesViewBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that failed. If
    // recycler_view is absent, next_text_view passes, id becomes R.id.recycler_view, the break
    // fires, and the message names that id.
    missingId: {
      id = R.id.next_text_view;
      PressTextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selected_text_view;
      TextView selectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new BottomSelectedImagesViewBinding((ConstraintLayout) rootView, nextTextView,
          recyclerView, selectedTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the error names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
