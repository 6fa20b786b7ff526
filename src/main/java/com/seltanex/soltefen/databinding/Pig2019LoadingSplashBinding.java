/*
 * Binds R.layout.pig_2019_loading_splash to typed fields: inflate builds the tree, and bind
 * resolves three children by ID in a fixed order before constructing the binding. The
 * ConstraintLayout root is exposed twice, through getRoot and the public loadingLaunchShowRoot
 * field, and both refer to the same object.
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

public final class Pig2019LoadingSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView launchPhotoAgeTv;

  @NonNull
  public final ImageView launchPhotoIv;

  @NonNull
  public final TextView launchPhotoNameTv;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the same instance
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout loadingLaunchShowRoot;

  private Pig2019LoadingSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView launchPhotoAgeTv, @NonNull ImageView launchPhotoIv,
      @NonNull TextView launchPhotoNameTv, @NonNull ConstraintLayout loadingLaunchShowRoot) {
    this.rootView = rootView;
    this.launchPhotoAgeTv = launchPhotoAgeTv;
    this.launchPhotoIv = launchPhotoIv;
    this.launchPhotoNameTv = launchPhotoNameTv;
    this.loadingLaunchShowRoot = loadingLaunchShowRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019LoadingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019LoadingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pig_2019_loading_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019LoadingSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Set before each lookup so the throw below names the first absent ID, for example
      // R.id.launch_photo_iv when only the image is missing.
      id = R.id.launch_photo_age_tv;
      TextView launchPhotoAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (launchPhotoAgeTv == null) {
        break missingId;
      }

      id = R.id.launch_photo_iv;
      ImageView launchPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (launchPhotoIv == null) {
        break missingId;
      }

      id = R.id.launch_photo_name_tv;
      TextView launchPhotoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (launchPhotoNameTv == null) {
        break missingId;
      }

      // This cast runs only after all three children were found; a root that holds them but is not
      // a ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout loadingLaunchShowRoot = (ConstraintLayout) rootView;

      return new Pig2019LoadingSplashBinding((ConstraintLayout) rootView, launchPhotoAgeTv,
          launchPhotoIv, launchPhotoNameTv, loadingLaunchShowRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
