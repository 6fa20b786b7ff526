/*
 * Binds the item_daily_shoot_list_header layout to seven typed fields, including the app's own
 * PressImageView, PressTextView and GradualImageView widgets. The class name and the layout name
 * differ, so changes to this header belong in item_daily_shoot_list_header. inflate creates the
 * tree and hands it to bind, which resolves the seven ids in field order, casts the root to
 * ConstraintLayout and builds the instance. A tree from another layout fails in bind rather than
 * later.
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
import com.seltanex.soltefen.views.evvelia.widget.GradualImageView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ItemEvveLiaListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView btnBack;

  @NonNull
  public final PressTextView btnShoot;

  @NonNull
  public final GradualImageView gradualImageView;

  /**
   * Shares the PressImageView type with btnBack and ivRightState, so the three are told apart only
   * by their ids.
   */
  @NonNull
  public final PressImageView ivMusicState;

  @NonNull
  public final PressImageView ivRightState;

  @NonNull
  public final TextView tvHeaderTip;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private ItemEvveLiaListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView btnBack, @NonNull PressTextView btnShoot,
      @NonNull GradualImageView gradualImageView, @NonNull PressImageView ivMusicState,
      @NonNull PressImageView ivRightState, @NonNull TextView tvHeaderTip,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShoot = btnShoot;
    this.gradualImageView = gradualImageView;
    this.ivMusicState = ivMusicState;
    this.ivRightState = ivRightState;
    this.tvHeaderTip = tvHeaderTip;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvveLiaListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvveLiaListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_daily_shoot_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvveLiaListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_back;
      PressImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_shoot;
      PressTextView btnShoot = ViewBindings.findChildViewById(rootView, id);
      if (btnShoot == null) {
        break missingId;
      }

      id = R.id.gradual_image_view;
      // findChildViewById is generic, so the type is checked at this assignment: a view with this
      // id that is not a GradualImageView throws ClassCastException instead of reaching the null
      // check.
      GradualImageView gradualImageView = ViewBindings.findChildViewById(rootView, id);
      if (gradualImageView == null) {
        break missingId;
      }

      id = R.id.iv_music_state;
      PressImageView ivMusicState = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicState == null) {
        break missingId;
      }

      id = R.id.iv_right_state;
      PressImageView ivRightState = ViewBindings.findChildViewById(rootView, id);
      if (ivRightState == null) {
        break missingId;
      }

      id = R.id.tv_header_tip;
      TextView tvHeaderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTip == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups, so a missing child is reported before
      // a wrong root type.
      return new ItemEvveLiaListHeaderBinding((ConstraintLayout) rootView, btnBack, btnShoot,
          gradualImageView, ivMusicState, ivRightState, tvHeaderTip, tvHeaderTitle);
    }
    // Example: if only tv_header_title is missing, six lookups pass, id holds tv_header_title's
    // id, and the NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
