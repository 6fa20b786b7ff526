/*
 * Binds the tag-list overflow layout. inflate builds the view tree from its layout resource, and
 * bind finds the blur image, the two button texts and the tip text under the ConstraintLayout root
 * and stores them in final fields. The lookups run in a fixed order, and the first missing id
 * stops them with an exception that names it, so callers get all four views or none.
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

public final class LayoutTagListFragmentSpaceOverflowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgBlurView;

  @NonNull
  public final TextView btnBackup;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final TextView tvOverflowTip;

  private LayoutTagListFragmentSpaceOverflowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgBlurView, @NonNull TextView btnBackup, @NonNull TextView btnUpgrade,
      @NonNull TextView tvOverflowTip) {
    this.rootView = rootView;
    this.bgBlurView = bgBlurView;
    this.btnBackup = btnBackup;
    this.btnUpgrade = btnUpgrade;
    this.tvOverflowTip = tvOverflowTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagListFragmentSpaceOverflowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagListFragmentSpaceOverflowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout parameters. The false flag stops the inflater from
    // attaching, which the next step does on request.
    View root = inflater.inflate(R.layout.layout_tag_list_fragment_space_overflower, parent, false);
    // If attachToParent is true and parent is null, the call fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagListFragmentSpaceOverflowerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_blur_view;
      ImageView bgBlurView = ViewBindings.findChildViewById(rootView, id);
      if (bgBlurView == null) {
        break missingId;
      }

      id = R.id.btn_backup;
      TextView btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_overflow_tip;
      TextView tvOverflowTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOverflowTip == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type fails
      // here with ClassCastException.
      return new LayoutTagListFragmentSpaceOverflowerBinding((ConstraintLayout) rootView, bgBlurView,
          btnBackup, btnUpgrade, tvOverflowTip);
    }
    // Only a break reaches this line. For example, if the blur view and backup button are found
    // but btn_upgrade is missing, the message names btn_upgrade and tv_overflow_tip is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
