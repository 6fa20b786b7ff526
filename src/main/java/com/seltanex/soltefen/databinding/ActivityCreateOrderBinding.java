/*
 * Binds the create-order layout: a RelativeLayout root, a bottom bar RelativeLayout, a submit
 * TextView, a RecyclerView and two text views named total and totalPrice. inflate builds the tree
 * from R.layout.activity_create_order, and bind resolves the five children by id. bind throws
 * NullPointerException on the first missing child, so every field of a returned binding is
 * non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityCreateOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomBar is a child found by id, separate from the root, even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalPrice;

  private ActivityCreateOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull TextView btnSubmit,
      @NonNull RecyclerView recyclerView, @NonNull TextView total, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnSubmit = btnSubmit;
    this.recyclerView = recyclerView;
    this.total = total;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done below so the method still gets
    // the layout root back.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    // With attachToParent true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is bottom_bar, btn_submit, recycler_view, total, total_price. The first lookup
    // that returns null is the one reported.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. The root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new ActivityCreateOrderBinding((RelativeLayout) rootView, bottomBar, btnSubmit,
          recyclerView, total, totalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
