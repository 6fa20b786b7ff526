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
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLImageView;

public final class BeautyTemplateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLFrameLayout flClearTemplate;

  @NonNull
  public final BLFrameLayout flLockTemplate;

  @NonNull
  public final RoundImageView ivCoverImg;

  @NonNull
  public final BLImageView ivSelectTemplate;

  private BeautyTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLFrameLayout flClearTemplate, @NonNull BLFrameLayout flLockTemplate,
      @NonNull RoundImageView ivCoverImg, @NonNull BLImageView ivSelectTemplate) {
    this.rootView = rootView;
    this.flClearTemplate = flClearTemplate;
    this.flLockTemplate = flLockTemplate;
    this.ivCoverImg = ivCoverImg;
    this.ivSelectTemplate = ivSelectTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beauty_template_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in declaration order and stop at the first null; if both frame layouts are
      // missing, only flClearTemplate is named in the exception.
      BLFrameLayout flClearTemplate = ViewBindings.findChildViewById(rootView, R.id.flClearTemplate);
      if (flClearTemplate == null) {
        id = R.id.flClearTemplate;
        break missingId;
      }

      BLFrameLayout flLockTemplate = ViewBindings.findChildViewById(rootView, R.id.flLockTemplate);
      if (flLockTemplate == null) {
        id = R.id.flLockTemplate;
        break missingId;
      }

      RoundImageView ivCoverImg = ViewBindings.findChildViewById(rootView, R.id.ivCoverImg);
      if (ivCoverImg == null) {
        id = R.id.ivCoverImg;
        break missingId;
      }

      BLImageView ivSelectTemplate = ViewBindings.findChildViewById(rootView, R.id.ivSelectTemplate);
      if (ivSelectTemplate == null) {
        id = R.id.ivSelectTemplate;
        break missingId;
      }

      // All four views are non-null here; the root cast to ConstraintLayout is the last check and
      // throws ClassCastException for any other root type.
      return new BeautyTemplateItemBinding((ConstraintLayout) rootView, flClearTemplate,
          flLockTemplate, ivCoverImg, ivSelectTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
