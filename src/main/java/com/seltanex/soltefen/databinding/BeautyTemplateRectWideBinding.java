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

public final class BeautyTemplateRectWideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivTemplate;

  /**
   * Assigned from the root cast in bind, so rootView == getRoot() for every instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private BeautyTemplateRectWideBinding(@NonNull ConstraintLayout rootView_,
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
  public static BeautyTemplateRectWideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyTemplateRectWideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; inflation never attaches, and attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.beauty_template_rect_wide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyTemplateRectWideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, R.id.ivTemplate);
      if (ivTemplate == null) {
        id = R.id.ivTemplate;
        break missingId;
      }

      // Example: if ivTemplate exists but the root is some other layout class, this cast throws
      // ClassCastException and the checks for view1 and view2 never run.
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

      return new BeautyTemplateRectWideBinding((ConstraintLayout) rootView, ivTemplate, clData,
          view1, view2);
    }
    // The message pairs a fixed prefix with the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
