/*
 * Binds the choose_timecap_type_dialog layout to typed fields for a LinearLayout root holding a
 * loading panel, a title, a button, a divider and a RecyclerView. Either inflate overload creates
 * the tree and calls bind. bind checks the five children in a fixed order and constructs the
 * binding only if every one is found. A missing child ends the lookup early with a
 * NullPointerException that carries that child's full id name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ChooseTimecapTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a LinearLayout, so the view under layout_loading must be one for the assignment
   * to succeed.
   */
  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final TextView thsystemDialogBtn;

  @NonNull
  public final TextView thsystemDialogTitle;

  /**
   * Typed only as View, so any view class under thsystem_divider is accepted.
   */
  @NonNull
  public final View thsystemDivider;

  @NonNull
  public final RecyclerView typeRv;

  private ChooseTimecapTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLoading, @NonNull TextView thsystemDialogBtn,
      @NonNull TextView thsystemDialogTitle, @NonNull View thsystemDivider,
      @NonNull RecyclerView typeRv) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.thsystemDialogBtn = thsystemDialogBtn;
    this.thsystemDialogTitle = thsystemDialogTitle;
    this.thsystemDivider = thsystemDivider;
    this.typeRv = typeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseTimecapTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the result is not attached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTimecapTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the dialog root is returned; when attachToParent is true it is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_timecap_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTimecapTypeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order is layout_loading, thsystem_dialog_btn, thsystem_dialog_title, thsystem_divider,
    // type_rv; if both the button and type_rv are missing, only thsystem_dialog_btn is reported
    // because the block exits at the first null.
    missingId: {
      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.thsystem_dialog_btn;
      TextView thsystemDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (thsystemDialogBtn == null) {
        break missingId;
      }

      id = R.id.thsystem_dialog_title;
      TextView thsystemDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (thsystemDialogTitle == null) {
        break missingId;
      }

      id = R.id.thsystem_divider;
      View thsystemDivider = ViewBindings.findChildViewById(rootView, id);
      if (thsystemDivider == null) {
        break missingId;
      }

      id = R.id.type_rv;
      RecyclerView typeRv = ViewBindings.findChildViewById(rootView, id);
      if (typeRv == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new ChooseTimecapTypeDialogBinding((LinearLayout) rootView, layoutLoading,
          thsystemDialogBtn, thsystemDialogTitle, thsystemDivider, typeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names just one view, the one whose id was recorded last before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
