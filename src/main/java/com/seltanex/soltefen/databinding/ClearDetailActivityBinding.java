/*
 * Gives typed access to the views of the clear_detail_activity layout. inflate builds the tree and
 * passes its root to bind, which requires a PressTextView and a RecyclerView under the root and
 * throws with the first absent ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ClearDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView clearDetailBtn;

  /**
   * The same object as rootView and getRoot(). It is taken from the root itself, not found by ID,
   * so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout clearDetailRoot;

  @NonNull
  public final RecyclerView clearDetailRv;

  private ClearDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView clearDetailBtn, @NonNull LinearLayout clearDetailRoot,
      @NonNull RecyclerView clearDetailRv) {
    this.rootView = rootView;
    this.clearDetailBtn = clearDetailBtn;
    this.clearDetailRoot = clearDetailRoot;
    this.clearDetailRv = clearDetailRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, as in the other bindings; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.clear_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear_detail_btn;
      PressTextView clearDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDetailBtn == null) {
        break missingId;
      }

      // The root is cast here, between the two lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException before clear_detail_rv is checked.
      LinearLayout clearDetailRoot = (LinearLayout) rootView;

      id = R.id.clear_detail_rv;
      RecyclerView clearDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (clearDetailRv == null) {
        break missingId;
      }

      return new ClearDetailActivityBinding((LinearLayout) rootView, clearDetailBtn,
          clearDetailRoot, clearDetailRv);
    }
    // id is whichever of the two lookups failed, because each is assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
