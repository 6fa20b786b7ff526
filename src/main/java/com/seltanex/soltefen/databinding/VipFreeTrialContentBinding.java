/*
 * Binds the vip_free_trial_content layout, whose FrameLayout root is exposed twice, as getRoot and
 * as vipFreeTrialContentRoot, along with one required ImageView child. Inflation goes through
 * bind, which either returns a full binding or throws naming the missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class VipFreeTrialContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vipFreeTrialContentIv;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final FrameLayout vipFreeTrialContentRoot;

  private VipFreeTrialContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vipFreeTrialContentIv, @NonNull FrameLayout vipFreeTrialContentRoot) {
    this.rootView = rootView;
    this.vipFreeTrialContentIv = vipFreeTrialContentIv;
    this.vipFreeTrialContentRoot = vipFreeTrialContentRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipFreeTrialContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipFreeTrialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vip_free_trial_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipFreeTrialContentBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.vip_free_trial_content_iv;
      ImageView vipFreeTrialContentIv = ViewBindings.findChildViewById(rootView, id);
      if (vipFreeTrialContentIv == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root entry is taken by
      // casting rootView directly; this cast throws a ClassCastException if the layout root is not
      // a FrameLayout.
      FrameLayout vipFreeTrialContentRoot = (FrameLayout) rootView;

      return new VipFreeTrialContentBinding((FrameLayout) rootView, vipFreeTrialContentIv,
          vipFreeTrialContentRoot);
    }
    // Formats the failing id as its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
