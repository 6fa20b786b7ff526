/*
 * Binds layout_soltefen_loading, whose ConstraintLayout root holds a logo ImageView and a separate
 * logoShadow view. inflate builds the tree and hands its root to bind, which requires both
 * children and throws naming the first one that is absent.
 */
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

public final class LayoutSoltefenLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View logoShadow;

  private LayoutSoltefenLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull View logoShadow) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.logoShadow = logoShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoltefenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoltefenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes root the layout's own root; it joins parent below only on
    // request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_soltefen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoltefenLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_logo first, so if both children are absent the message names iv_logo and
    // logo_shadow is never searched.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.logo_shadow;
      View logoShadow = ViewBindings.findChildViewById(rootView, id);
      if (logoShadow == null) {
        break missingId;
      }

      // Casting only after both lookups means a tree with a missing child reports the id rather
      // than a ClassCastException.
      return new LayoutSoltefenLoadingBinding((ConstraintLayout) rootView, ivLogo, logoShadow);
    }
    // The id still holds the failed lookup, so the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
