/*
 * Wraps the view_search_edit_text layout, whose ConstraintLayout root holds a cancel
 * PressTextView, a clear PressImageView, a nested ConstraintLayout and an EditText. The inflate
 * overloads inflate the layout and delegate to bind, which can also bind a view inflated
 * elsewhere. bind resolves the four children in order and throws on the first one missing. The
 * parent field is the root itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ViewSearchEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final PressImageView btnClearAll;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText et;

  /**
   * This parent is the layout's own root and is unrelated to the ViewGroup passed to inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  private ViewSearchEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnCancel, @NonNull PressImageView btnClearAll,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText et,
      @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClearAll = btnClearAll;
    this.constraintLayout = constraintLayout;
    this.et = et;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is the container the caller passes in, not the parent field. attachToRoot is
    // false so the layout's root is returned; a true attachToParent requires this parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_search_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the order btn_cancel, btn_clear_all, constraint_layout, et. Whichever fails
      // first is the one named in the exception, even if later ones are also missing.
      id = R.id.btn_cancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear_all;
      PressImageView btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      // constraint_layout is a separate nested view found by ID, unlike the root ConstraintLayout,
      // which is taken by cast below.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      // The child search never checks rootView itself, so parent comes from a cast. It is the same
      // object getRoot returns, and a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      return new ViewSearchEditTextBinding((ConstraintLayout) rootView, btnCancel, btnClearAll,
          constraintLayout, et, parent);
    }
    // id still holds the failed lookup's ID; getResourceName converts it into package:id/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
