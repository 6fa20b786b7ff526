/*
 * Binds the bottom_base_dialog layout: a LinearLayout root holding a text button and a FrameLayout
 * content area. inflate builds the tree and passes its root to bind. bind looks up the button and
 * the content area, exposes the root under bottomBaseDialogRoot as well, and throws naming the
 * first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BottomBaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomBaseBtn;

  /**
   * A FrameLayout slot inside the dialog layout. Its own children are not bound here, so anything
   * placed in it must be looked up separately.
   */
  @NonNull
  public final FrameLayout bottomBaseContent;

  /**
   * This is the root view, identical to rootView and to what getRoot returns.
   */
  @NonNull
  public final LinearLayout bottomBaseDialogRoot;

  private BottomBaseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomBaseBtn,
      @NonNull FrameLayout bottomBaseContent, @NonNull LinearLayout bottomBaseDialogRoot) {
    this.rootView = rootView;
    this.bottomBaseBtn = bottomBaseBtn;
    this.bottomBaseContent = bottomBaseContent;
    this.bottomBaseDialogRoot = bottomBaseDialogRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is left to the check below, so the returned
    // view stays this layout's root.
    View root = inflater.inflate(R.layout.bottom_base_dialog, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate never sets it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBaseDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.bottom_base_btn;
      TextView bottomBaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBaseBtn == null) {
        break missingId;
      }

      id = R.id.bottom_base_content;
      FrameLayout bottomBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomBaseContent == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      LinearLayout bottomBaseDialogRoot = (LinearLayout) rootView;

      return new BottomBaseDialogBinding((LinearLayout) rootView, bottomBaseBtn, bottomBaseContent,
          bottomBaseDialogRoot);
    }
    // For example, a missing bottom_base_content leaves id at that value, and the message reports
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
