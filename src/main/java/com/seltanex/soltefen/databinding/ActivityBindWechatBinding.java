/*
 * Binds the activity_bind_wechat layout, rooted at a ConstraintLayout, to five required children:
 * a PressTextView, an ImageView and three TextViews. inflate builds the tree and forwards its root
 * to bind. bind checks the ids in order and builds the binding only when every view is present,
 * throwing with the first missing id otherwise.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityBindWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView bindBtn;

  /**
   * Looked up by R.id.imageView3, so bind fails if the layout has no view with that id.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ActivityBindWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView bindBtn, @NonNull ImageView imageView3, @NonNull TextView skipBtn,
      @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.bindBtn = bindBtn;
    this.imageView3 = imageView3;
    this.skipBtn = skipBtn;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_bind_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWechatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // If bind_btn is missing, id equals R.id.bind_btn when the block is left, and that is the
      // only name reported.
      id = R.id.bind_btn;
      PressTextView bindBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindBtn == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeeded.
      return new ActivityBindWechatBinding((ConstraintLayout) rootView, bindBtn, imageView3,
          skipBtn, textView3, textView4);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
