/*
 * Binds the list layout, activity_daily_shoot_list, to typed references for its root
 * ConstraintLayout and four children: a CoordinatorLayout, a top image frame, an image view and a
 * RecyclerView. inflate creates the tree and passes it to bind. bind resolves all four by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActivityEvveLiaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flTopImage;

  @NonNull
  public final ImageView ivFakePhoto;

  @NonNull
  public final RecyclerView rvEvveLia;

  private ActivityEvveLiaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout flTopImage,
      @NonNull ImageView ivFakePhoto, @NonNull RecyclerView rvEvveLia) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.flTopImage = flTopImage;
    this.ivFakePhoto = ivFakePhoto;
    this.rvEvveLia = rvEvveLia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvveLiaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller attaches getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching happens below only when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_daily_shoot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first missing view, and
    // the exception below reports it.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fl_top_image;
      FrameLayout flTopImage = ViewBindings.findChildViewById(rootView, id);
      if (flTopImage == null) {
        break missingId;
      }

      id = R.id.iv_fake_photo;
      ImageView ivFakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFakePhoto == null) {
        break missingId;
      }

      // The RecyclerView is found through rv_daily_shoot and exposed as the field rvEvveLia, so a
      // search for the field name will not turn up this id.
      id = R.id.rv_daily_shoot;
      RecyclerView rvEvveLia = ViewBindings.findChildViewById(rootView, id);
      if (rvEvveLia == null) {
        break missingId;
      }

      // Only reached with all four views found. The cast requires a ConstraintLayout root.
      return new ActivityEvveLiaListBinding((ConstraintLayout) rootView, coordinatorLayout,
          flTopImage, ivFakePhoto, rvEvveLia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
