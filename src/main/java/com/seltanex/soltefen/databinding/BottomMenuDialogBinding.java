/*
 * Wraps the view tree of the bottom_menu_dialog layout, holding its root FrameLayout and four
 * views beneath it as typed fields. The inflate overloads build the tree and pass its root to
 * bind. bind looks up each required view by id in a fixed order. It either builds the binding or
 * throws, naming the first id it could not find. Callers then reach the views through the public
 * fields and the whole tree through getRoot.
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

public final class BottomMenuDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once, by the private constructor, after a successful bind, so it is
   * never null on a returned binding.
   */
  @NonNull
  public final TextView bottomMenuCancelBtn;

  /**
   * This LinearLayout is found beneath the FrameLayout root, so it is a different object from
   * getRoot().
   */
  @NonNull
  public final LinearLayout bottomMenuRoot;

  @NonNull
  public final RecyclerView bottomMenuRv;

  /**
   * Declared as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View bottomMenuSpace;

  private BottomMenuDialogBinding(@NonNull FrameLayout rootView,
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
  public static BottomMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps the
    // inflater from attaching the root and makes it return the layout's own root instead of
    // parent. Attaching is done separately below, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.bottom_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuDialogBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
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

      return new BottomMenuDialogBinding((FrameLayout) rootView, bottomMenuCancelBtn,
          bottomMenuRoot, bottomMenuRv, bottomMenuSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
