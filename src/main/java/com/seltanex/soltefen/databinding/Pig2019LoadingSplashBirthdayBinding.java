/*
 * Binds R.layout.pig_2019_loading_splash_birthday to typed fields. inflate builds the tree and
 * hands the root to bind, which resolves seven children by ID in a fixed order and then constructs
 * the binding with the root. The root ConstraintLayout appears both as getRoot and as
 * loadingBirthdayRoot, one object under two names. Two image children are typed ImageFilterView,
 * so a view of another class under those IDs fails with ClassCastException at assignment.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class Pig2019LoadingSplashBirthdayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView launchBirthdayAgeTv;

  /**
   * Typed as ConstraintLayout's ImageFilterView, so callers can use its image-filter properties
   * without casting.
   */
  @NonNull
  public final ImageFilterView launchBirthdayAvatarBgIv;

  @NonNull
  public final ImageView launchBirthdayAvatarDecorate;

  @NonNull
  public final ImageFilterView launchBirthdayAvatarIv;

  @NonNull
  public final ImageView launchBirthdayIv;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View launchBirthdayLogoBgView;

  @NonNull
  public final TextView launchBirthdayNameTv;

  /**
   * Assigned from the root in bind rather than found by ID; it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout loadingBirthdayRoot;

  private Pig2019LoadingSplashBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView launchBirthdayAgeTv, @NonNull ImageFilterView launchBirthdayAvatarBgIv,
      @NonNull ImageView launchBirthdayAvatarDecorate, @NonNull ImageFilterView launchBirthdayAvatarIv,
      @NonNull ImageView launchBirthdayIv, @NonNull View launchBirthdayLogoBgView,
      @NonNull TextView launchBirthdayNameTv, @NonNull ConstraintLayout loadingBirthdayRoot) {
    this.rootView = rootView;
    this.launchBirthdayAgeTv = launchBirthdayAgeTv;
    this.launchBirthdayAvatarBgIv = launchBirthdayAvatarBgIv;
    this.launchBirthdayAvatarDecorate = launchBirthdayAvatarDecorate;
    this.launchBirthdayAvatarIv = launchBirthdayAvatarIv;
    this.launchBirthdayIv = launchBirthdayIv;
    this.launchBirthdayLogoBgView = launchBirthdayLogoBgView;
    this.launchBirthdayNameTv = launchBirthdayNameTv;
    this.loadingBirthdayRoot = loadingBirthdayRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019LoadingSplashBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pig2019LoadingSplashBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using parent only for layout params; if attachToParent is true and
    // parent is null, the call fails at addView below.
    View root = inflater.inflate(R.layout.pig_2019_loading_splash_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pig2019LoadingSplashBirthdayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id records the lookup in progress; if launch_birthday_avatar_iv is missing, the three
      // earlier lookups succeed and the exception names that ID.
      id = R.id.launch_birthday_age_tv;
      TextView launchBirthdayAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayAgeTv == null) {
        break missingId;
      }

      id = R.id.launch_birthday_avatar_bg_iv;
      ImageFilterView launchBirthdayAvatarBgIv = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayAvatarBgIv == null) {
        break missingId;
      }

      id = R.id.launch_birthday_avatar_decorate;
      ImageView launchBirthdayAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayAvatarDecorate == null) {
        break missingId;
      }

      id = R.id.launch_birthday_avatar_iv;
      ImageFilterView launchBirthdayAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayAvatarIv == null) {
        break missingId;
      }

      id = R.id.launch_birthday_iv;
      ImageView launchBirthdayIv = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayIv == null) {
        break missingId;
      }

      id = R.id.launch_birthday_logo_bg_view;
      View launchBirthdayLogoBgView = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayLogoBgView == null) {
        break missingId;
      }

      id = R.id.launch_birthday_name_tv;
      TextView launchBirthdayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (launchBirthdayNameTv == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here even when every child exists.
      ConstraintLayout loadingBirthdayRoot = (ConstraintLayout) rootView;

      return new Pig2019LoadingSplashBirthdayBinding((ConstraintLayout) rootView,
          launchBirthdayAgeTv, launchBirthdayAvatarBgIv, launchBirthdayAvatarDecorate,
          launchBirthdayAvatarIv, launchBirthdayIv, launchBirthdayLogoBgView, launchBirthdayNameTv,
          loadingBirthdayRoot);
    }
    // Converts the failing ID to its resource name for the message; an ID with no name makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
