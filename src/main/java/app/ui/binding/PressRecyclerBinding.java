/*
 * Binds R.layout.press_list_recycler_layout: a ConstraintLayout root holding a PressImageView, an
 * inner ConstraintLayout and a RecyclerView. inflate builds and optionally attaches the tree, then
 * bind looks up the three children in order and throws on the first absent id, so a returned
 * binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class PressRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PressImageView pressImage;

  /**
   * Filled from R.id.press_layout and separate from rootView, though both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout pressLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public PressRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView pressImage, @NonNull ConstraintLayout pressLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pressImage = pressImage;
    this.pressLayout = pressLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root's own layout attributes get no parent to build
    // layout params from, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from it without attaching, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.press_list_recycler_layout, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PressRecyclerBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Worked case: with both press_layout and recyclerView absent, the block exits at
    // press_layout, so the message names that id.
    missingId: {
      id = R.id.press_image;
      PressImageView pressImage = ViewBindings.findChildViewById(rootView, id);
      if (pressImage == null) {
        break missingId;
      }

      id = R.id.press_layout;
      ConstraintLayout pressLayout = ViewBindings.findChildViewById(rootView, id);
      if (pressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found; a root of another type throws
      // ClassCastException here.
      return new PressRecyclerBinding((ConstraintLayout) rootView, pressImage, pressLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
