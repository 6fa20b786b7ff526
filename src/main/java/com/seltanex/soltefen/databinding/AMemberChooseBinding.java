/*
 * Holds typed references to the RVMembers, btnDone and layoutSpace views of the a_member_choose
 * layout under a LinearLayout root. Every inflate path goes through bind, which checks that each
 * view exists before building the binding.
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

public final class AMemberChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RVMembers;

  @NonNull
  public final PressTextView btnDone;

  @NonNull
  public final View layoutSpace;

  private AMemberChooseBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RVMembers,
      @NonNull PressTextView btnDone, @NonNull View layoutSpace) {
    this.rootView = rootView;
    this.RVMembers = RVMembers;
    this.btnDone = btnDone;
    this.layoutSpace = layoutSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AMemberChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AMemberChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout parameters
    // without adding the root. The root is added below only when asked, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.a_member_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AMemberChooseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order RVMembers, btnDone, layoutSpace. The first one that comes back
    // null stops the sequence, so later views are not checked.
    missingId: {
      id = R.id.RVMembers;
      RecyclerView RVMembers = ViewBindings.findChildViewById(rootView, id);
      if (RVMembers == null) {
        break missingId;
      }

      id = R.id.btnDone;
      PressTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layoutSpace;
      View layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AMemberChooseBinding((LinearLayout) rootView, RVMembers, btnDone, layoutSpace);
    }
    // id still holds the failed lookup's value, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
