/*
 * Binds the switch_anim_image_view layout: a ConstraintLayout root holding two RoundImageViews,
 * two TextViews and a BLView. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up the five children in field order and throws a NullPointerException naming the
 * first id it cannot find, then casts the root to ConstraintLayout and keeps it for getRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLView;

public final class SwitchAnimImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView switchAnimIv1;

  @NonNull
  public final RoundImageView switchAnimIv2;

  @NonNull
  public final TextView switchAnimTv;

  @NonNull
  public final TextView switchAnimTv1;

  @NonNull
  public final BLView viewAnimTvBg;

  /**
   * Private: only bind calls it, after each lookup has succeeded, so every public field is
   * non-null once an instance exists.
   */
  private SwitchAnimImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView switchAnimIv1, @NonNull RoundImageView switchAnimIv2,
      @NonNull TextView switchAnimTv, @NonNull TextView switchAnimTv1, @NonNull BLView viewAnimTvBg) {
    this.rootView = rootView;
    this.switchAnimIv1 = switchAnimIv1;
    this.switchAnimIv2 = switchAnimIv2;
    this.switchAnimTv = switchAnimTv;
    this.switchAnimTv1 = switchAnimTv1;
    this.viewAnimTvBg = viewAnimTvBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAnimImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAnimImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only provides LayoutParams. Attaching happens in
    // the next step when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.switch_anim_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAnimImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup so that, on a break, it still identifies the view that
    // came back null.
    missingId: {
      id = R.id.switch_anim_iv1;
      // The lookup result is assigned straight to RoundImageView. If the view with this id has
      // another type, the assignment throws ClassCastException rather than yielding null.
      RoundImageView switchAnimIv1 = ViewBindings.findChildViewById(rootView, id);
      if (switchAnimIv1 == null) {
        break missingId;
      }

      id = R.id.switch_anim_iv2;
      RoundImageView switchAnimIv2 = ViewBindings.findChildViewById(rootView, id);
      if (switchAnimIv2 == null) {
        break missingId;
      }

      id = R.id.switch_anim_tv;
      TextView switchAnimTv = ViewBindings.findChildViewById(rootView, id);
      if (switchAnimTv == null) {
        break missingId;
      }

      id = R.id.switch_anim_tv_1;
      TextView switchAnimTv1 = ViewBindings.findChildViewById(rootView, id);
      if (switchAnimTv1 == null) {
        break missingId;
      }

      id = R.id.view_anim_tv_bg;
      BLView viewAnimTvBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimTvBg == null) {
        break missingId;
      }

      return new SwitchAnimImageViewBinding((ConstraintLayout) rootView, switchAnimIv1,
          switchAnimIv2, switchAnimTv, switchAnimTv1, viewAnimTvBg);
    }
    // Only reached through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
