/*
 * Binds the milestone image layout, which arranges three numbered media slots under a
 * ConstraintLayout root. Each slot index from 1 to 3 has a matching delete ImageView, a
 * NoGoneRoundImageView, a BLView named shadow and a video duration TextView, giving twelve
 * required children. The inflate overloads inflate the image layout and pass the root to bind,
 * which runs the twelve lookups grouped by view kind rather than by slot and only then calls the
 * private constructor. Callers address a slot by picking the fields with the same digit, for
 * example ivImage2, shadow2, btnDelete2 and tvVideoDuration2 for the middle one.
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
import com.seltanex.soltefen.widgets.NoGoneRoundImageView;
import com.noober.background.view.BLView;

public final class EditMilestoneImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields ending in 1, 2 or 3 belong to the slot with that number. The constructor stores them in
   * the same grouped order in which bind looks them up.
   */
  @NonNull
  public final ImageView btnDelete1;

  @NonNull
  public final ImageView btnDelete2;

  @NonNull
  public final ImageView btnDelete3;

  @NonNull
  public final NoGoneRoundImageView ivImage1;

  @NonNull
  public final NoGoneRoundImageView ivImage2;

  @NonNull
  public final NoGoneRoundImageView ivImage3;

  @NonNull
  public final BLView shadow1;

  @NonNull
  public final BLView shadow2;

  @NonNull
  public final BLView shadow3;

  @NonNull
  public final TextView tvVideoDuration1;

  @NonNull
  public final TextView tvVideoDuration2;

  @NonNull
  public final TextView tvVideoDuration3;

  private EditMilestoneImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete1, @NonNull ImageView btnDelete2, @NonNull ImageView btnDelete3,
      @NonNull NoGoneRoundImageView ivImage1, @NonNull NoGoneRoundImageView ivImage2,
      @NonNull NoGoneRoundImageView ivImage3, @NonNull BLView shadow1, @NonNull BLView shadow2,
      @NonNull BLView shadow3, @NonNull TextView tvVideoDuration1,
      @NonNull TextView tvVideoDuration2, @NonNull TextView tvVideoDuration3) {
    this.rootView = rootView;
    this.btnDelete1 = btnDelete1;
    this.btnDelete2 = btnDelete2;
    this.btnDelete3 = btnDelete3;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.shadow1 = shadow1;
    this.shadow2 = shadow2;
    this.shadow3 = shadow3;
    this.tvVideoDuration1 = tvVideoDuration1;
    this.tvVideoDuration2 = tvVideoDuration2;
    this.tvVideoDuration3 = tvVideoDuration3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMilestoneImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no container layout parameters
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMilestoneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root that bind expects. addView
    // below does the attaching when requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.edit_milestone_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMilestoneImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go through all delete buttons first, then images, shadows and duration labels. If
      // slot 3 lacked both its delete button and its image, the message would name btn_delete3,
      // which is checked before iv_image_3.
      id = R.id.btn_delete1;
      ImageView btnDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete1 == null) {
        break missingId;
      }

      id = R.id.btn_delete2;
      ImageView btnDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete2 == null) {
        break missingId;
      }

      id = R.id.btn_delete3;
      ImageView btnDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete3 == null) {
        break missingId;
      }

      id = R.id.iv_image_1;
      NoGoneRoundImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      NoGoneRoundImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image_3;
      NoGoneRoundImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.shadow_1;
      BLView shadow1 = ViewBindings.findChildViewById(rootView, id);
      if (shadow1 == null) {
        break missingId;
      }

      id = R.id.shadow_2;
      BLView shadow2 = ViewBindings.findChildViewById(rootView, id);
      if (shadow2 == null) {
        break missingId;
      }

      id = R.id.shadow_3;
      BLView shadow3 = ViewBindings.findChildViewById(rootView, id);
      if (shadow3 == null) {
        break missingId;
      }

      id = R.id.tv_video_duration_1;
      TextView tvVideoDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration1 == null) {
        break missingId;
      }

      id = R.id.tv_video_duration_2;
      TextView tvVideoDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration2 == null) {
        break missingId;
      }

      id = R.id.tv_video_duration_3;
      TextView tvVideoDuration3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration3 == null) {
        break missingId;
      }

      // Only reached after all twelve checks pass; the cast requires the root element to be a
      // ConstraintLayout.
      return new EditMilestoneImageBinding((ConstraintLayout) rootView, btnDelete1, btnDelete2,
          btnDelete3, ivImage1, ivImage2, ivImage3, shadow1, shadow2, shadow3, tvVideoDuration1,
          tvVideoDuration2, tvVideoDuration3);
    }
    // id holds the last identifier tried, which is the missing one because every earlier lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
