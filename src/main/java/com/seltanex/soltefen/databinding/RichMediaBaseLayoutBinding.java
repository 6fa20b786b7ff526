/*
 * Binds the views of the rich_media_base_layout layout to typed fields. Each inflate overload
 * builds the tree from the layout and passes its root to bind, which finds every required child by
 * ID and hands them to the private constructor. The root must be a FrameLayout, and it fills both
 * rootView and richMediaBaseRoot, so those two fields hold the same object. If a child is missing,
 * binding stops with a NullPointerException that names the resource.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;

public final class RichMediaBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutMediaContainer;

  @NonNull
  public final LinearLayout layoutMediaContent;

  @NonNull
  public final FrameLayout richMediaBaseRoot;

  @NonNull
  public final RichEditTextBase textCursorRight;

  private RichMediaBaseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutMediaContainer, @NonNull LinearLayout layoutMediaContent,
      @NonNull FrameLayout richMediaBaseRoot, @NonNull RichEditTextBase textCursorRight) {
    this.rootView = rootView;
    this.layoutMediaContainer = layoutMediaContainer;
    this.layoutMediaContent = layoutMediaContent;
    this.richMediaBaseRoot = richMediaBaseRoot;
    this.textCursorRight = textCursorRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichMediaBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichMediaBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards, so bind gets the layout's own
    // root rather than parent. When attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.rich_media_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichMediaBaseLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup breaks out of the block, the message names
    // exactly that view, and since the checks run in a fixed order, the first missing view is the
    // one reported.
    int id;
    missingId: {
      id = R.id.layoutMediaContainer;
      LinearLayout layoutMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaContainer == null) {
        break missingId;
      }

      id = R.id.layoutMediaContent;
      LinearLayout layoutMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaContent == null) {
        break missingId;
      }

      // The root is this view itself, so it is cast rather than searched for. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout richMediaBaseRoot = (FrameLayout) rootView;

      id = R.id.textCursorRight;
      RichEditTextBase textCursorRight = ViewBindings.findChildViewById(rootView, id);
      if (textCursorRight == null) {
        break missingId;
      }

      return new RichMediaBaseLayoutBinding((FrameLayout) rootView, layoutMediaContainer,
          layoutMediaContent, richMediaBaseRoot, textCursorRight);
    }
    // getResourceName turns the numeric ID into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
