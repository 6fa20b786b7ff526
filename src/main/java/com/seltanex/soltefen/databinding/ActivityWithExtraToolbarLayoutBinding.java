/*
 * Binds a layout whose RelativeLayout root holds a FrameLayout content container. bind finds that
 * container by id, throwing a NullPointerException with its resource name if it is absent. It uses
 * the root itself for both rootView and coordinatorLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityWithExtraToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout activityContentLayoutContainer;

  /**
   * Same object as rootView, because bind fills both from the cast root; it is a RelativeLayout,
   * the top-level view.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  private ActivityWithExtraToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityContentLayoutContainer,
      @NonNull RelativeLayout coordinatorLayout) {
    this.rootView = rootView;
    this.activityContentLayoutContainer = activityContentLayoutContainer;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithExtraToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithExtraToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as this layout's root; attaching manually after it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_with_extra_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithExtraToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.activityContentLayoutContainer;
      FrameLayout activityContentLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContentLayoutContainer == null) {
        break missingId;
      }

      // No lookup here: the root view is cast and reused. A rootView that is not a RelativeLayout
      // throws ClassCastException at this point, after the container was already found.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      return new ActivityWithExtraToolbarLayoutBinding((RelativeLayout) rootView,
          activityContentLayoutContainer, coordinatorLayout);
    }
    // Only activityContentLayoutContainer can be named here, as it is the sole id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
