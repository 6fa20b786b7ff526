package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class BeautyTemplateRectVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivTemplate;

  /**
   * Not a child lookup: it is the root view itself, identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private BeautyTemplateRectVerticalBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivTemplate, @NonNull ConstraintLayout rootView, @NonNull View view1,
      @NonNull View view2) {
    this.rootView_ = rootView_;
    this.ivTemplate = ivTemplate;
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BeautyTemplateRectVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyTemplateRectVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent fails at addView; the inflater itself never
    // attaches.
    View root = inflater.inflate(R.layout.beauty_template_rect_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyTemplateRectVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, R.id.ivTemplate);
      if (ivTemplate == null) {
        id = R.id.ivTemplate;
        break missingId;
      }

      // Cast after ivTemplate is found; a root that is not a ConstraintLayout throws
      // ClassCastException here, before view1 and view2 are checked.
      ConstraintLayout clData = (ConstraintLayout) rootView;

      View view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
      if (view1 == null) {
        id = R.id.view1;
        break missingId;
      }

      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        id = R.id.view2;
        break missingId;
      }

      return new BeautyTemplateRectVerticalBinding((ConstraintLayout) rootView, ivTemplate, clData,
          view1, view2);
    }
    // Only the first missing id reaches this point; a layout lacking both view1 and view2 reports
    // view1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
