/*
 * Binds the bottom_list_dialog layout: a FrameLayout root containing a LinearLayout menu with a
 * RecyclerView, a cancel text button and a spacer view. inflate builds the tree and hands its root
 * to bind. bind resolves all four children by id in order and returns a binding only when each is
 * found, otherwise it throws with the first missing id's name. The root is reached through
 * getRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BottomListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomMenuCancelBtn;

  /**
   * Unlike the root-named fields in other bindings, this is a child found by id, not the root. It
   * is a different object from getRoot's FrameLayout.
   */
  @NonNull
  public final LinearLayout bottomMenuRoot;

  /**
   * Only the RecyclerView is bound. Its adapter and item views are set up elsewhere, with no typed
   * access through this binding.
   */
  @NonNull
  public final RecyclerView bottomMenuRv;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomMenuSpace;

  private BottomListDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bottomMenuCancelBtn, @NonNull LinearLayout bottomMenuRoot,
      @NonNull RecyclerView bottomMenuRv, @NonNull View bottomMenuSpace) {
    this.rootView = rootView;
    this.bottomMenuCancelBtn = bottomMenuCancelBtn;
    this.bottomMenuRoot = bottomMenuRoot;
    this.bottomMenuRv = bottomMenuRv;
    this.bottomMenuSpace = bottomMenuSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. The view is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomListDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // Lookup order follows the code: cancel button, menu container, list, spacer. Only the first
    // failure is reported.
    missingId: {
      id = R.id.bottom_menu_cancelBtn;
      TextView bottomMenuCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuCancelBtn == null) {
        break missingId;
      }

      id = R.id.bottom_menu_root;
      LinearLayout bottomMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuRoot == null) {
        break missingId;
      }

      id = R.id.bottom_menu_rv;
      RecyclerView bottomMenuRv = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuRv == null) {
        break missingId;
      }

      id = R.id.bottom_menu_space;
      View bottomMenuSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuSpace == null) {
        break missingId;
      }

      // The cast happens after all lookups. A root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view exception.
      return new BottomListDialogBinding((FrameLayout) rootView, bottomMenuCancelBtn,
          bottomMenuRoot, bottomMenuRv, bottomMenuSpace);
    }
    // If bottom_menu_rv is missing, id equals R.id.bottom_menu_rv here and bottom_menu_space is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
