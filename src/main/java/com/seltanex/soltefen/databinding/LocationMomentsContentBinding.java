/*
 * Wraps one inflated location_moments_content view, a ConstraintLayout holding an ImageView, a
 * NoGoneImageView and a video text, in a binding with one public field per view. bind resolves the
 * children in the order cb, iv, video_tv and builds the binding only when all three exist;
 * otherwise it throws with the missing child's resource name. The root is exposed twice, through
 * getRoot and through locationMomentsRoot, and both refer to the same object.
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
import com.seltanex.soltefen.widgets.NoGoneImageView;

public final class LocationMomentsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationMomentsCb;

  @NonNull
  public final NoGoneImageView locationMomentsIv;

  @NonNull
  public final ConstraintLayout locationMomentsRoot;

  @NonNull
  public final TextView locationMomentsVideoTv;

  private LocationMomentsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationMomentsCb, @NonNull NoGoneImageView locationMomentsIv,
      @NonNull ConstraintLayout locationMomentsRoot, @NonNull TextView locationMomentsVideoTv) {
    this.rootView = rootView;
    this.locationMomentsCb = locationMomentsCb;
    this.locationMomentsIv = locationMomentsIv;
    this.locationMomentsRoot = locationMomentsRoot;
    this.locationMomentsVideoTv = locationMomentsVideoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMomentsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMomentsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return this view's own root, which bind needs; the
    // manual addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.location_moments_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMomentsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_moments_cb;
      ImageView locationMomentsCb = ViewBindings.findChildViewById(rootView, id);
      if (locationMomentsCb == null) {
        break missingId;
      }

      id = R.id.location_moments_iv;
      NoGoneImageView locationMomentsIv = ViewBindings.findChildViewById(rootView, id);
      if (locationMomentsIv == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById searches only below the root; the root
      // itself is taken by cast and must be a ConstraintLayout, or this throws ClassCastException.
      ConstraintLayout locationMomentsRoot = (ConstraintLayout) rootView;

      id = R.id.location_moments_video_tv;
      TextView locationMomentsVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (locationMomentsVideoTv == null) {
        break missingId;
      }

      return new LocationMomentsContentBinding((ConstraintLayout) rootView, locationMomentsCb,
          locationMomentsIv, locationMomentsRoot, locationMomentsVideoTv);
    }
    // id holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
