/*
 * Binds the upgrade_to_pig_finish_activity layout: a ConstraintLayout root with a GifImageView
 * from the pl.droidsonroids.gif library and a plain View, upgradeAnimationMask, both required.
 * bind looks them up in that order and throws with the first missing id's resource name; inflate
 * feeds it the inflated root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

import pl.droidsonroids.gif.GifImageView;

public final class UpgradeToPigFinishActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView upgradeAnimationIv;

  /**
   * Typed only as View, so any view class under that id passes bind, and callers must cast to use
   * widget-specific methods.
   */
  @NonNull
  public final View upgradeAnimationMask;

  private UpgradeToPigFinishActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView upgradeAnimationIv, @NonNull View upgradeAnimationMask) {
    this.rootView = rootView;
    this.upgradeAnimationIv = upgradeAnimationIv;
    this.upgradeAnimationMask = upgradeAnimationMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeToPigFinishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeToPigFinishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind's cast; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.upgrade_to_pig_finish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeToPigFinishActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upgrade_animation_iv;
      // The generic lookup is cast to GifImageView on assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view NullPointerException.
      GifImageView upgradeAnimationIv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeAnimationIv == null) {
        break missingId;
      }

      id = R.id.upgrade_animation_mask;
      View upgradeAnimationMask = ViewBindings.findChildViewById(rootView, id);
      if (upgradeAnimationMask == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast can still fail if the root is not a
      // ConstraintLayout.
      return new UpgradeToPigFinishActivityBinding((ConstraintLayout) rootView, upgradeAnimationIv,
          upgradeAnimationMask);
    }
    // id still holds whichever of the two ids was being looked up when the block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
