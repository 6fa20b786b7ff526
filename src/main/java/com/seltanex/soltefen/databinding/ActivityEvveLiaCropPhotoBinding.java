/*
 * Binds the standard photo-crop layout, activity_daily_shoot_crop_photo, to typed references for
 * its root ConstraintLayout and ten children. The children cover the reset, rotate and done
 * buttons, several image views including a gesture image view, a progress bar and two text views.
 * inflate creates the view tree and delegates to bind, which looks up every child by id and either
 * returns a fully populated holder or throws a NullPointerException naming the first child it
 * could not find. The fields and lookup sequence are identical to the 1080p crop binding, so the
 * two can be driven by the same calling code.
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

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityEvveLiaCropPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView btnResetTake;

  @NonNull
  public final PressImageView btnRotatePhoto;

  @NonNull
  public final PressTextView btnTakeDone;

  @NonNull
  public final ImageView ivBabyAvatar;

  @NonNull
  public final ImageView ivBlurPhoto;

  @NonNull
  public final GestureImageView ivImage;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final AppMainProgressBar progressBar;

  @NonNull
  public final TextView tvBabyAge;

  @NonNull
  public final TextView tvBabyShootTitle;

  private ActivityEvveLiaCropPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView btnResetTake, @NonNull PressImageView btnRotatePhoto,
      @NonNull PressTextView btnTakeDone, @NonNull ImageView ivBabyAvatar,
      @NonNull ImageView ivBlurPhoto, @NonNull GestureImageView ivImage, @NonNull ImageView ivMark,
      @NonNull AppMainProgressBar progressBar, @NonNull TextView tvBabyAge,
      @NonNull TextView tvBabyShootTitle) {
    this.rootView = rootView;
    this.btnResetTake = btnResetTake;
    this.btnRotatePhoto = btnRotatePhoto;
    this.btnTakeDone = btnTakeDone;
    this.ivBabyAvatar = ivBabyAvatar;
    this.ivBlurPhoto = ivBlurPhoto;
    this.ivImage = ivImage;
    this.ivMark = ivMark;
    this.progressBar = progressBar;
    this.tvBabyAge = tvBabyAge;
    this.tvBabyShootTitle = tvBabyShootTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvveLiaCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves attaching the root entirely to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so the method returns the layout root. When
    // attachToParent is true, the addView call below attaches it and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_daily_shoot_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a failed lookup breaks out of the block it
    // identifies the missing view. Lookups stop at the first failure, so views later in the
    // sequence are not checked.
    missingId: {
      id = R.id.btn_reset_take;
      PressTextView btnResetTake = ViewBindings.findChildViewById(rootView, id);
      if (btnResetTake == null) {
        break missingId;
      }

      id = R.id.btn_rotate_photo;
      PressImageView btnRotatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRotatePhoto == null) {
        break missingId;
      }

      id = R.id.btn_take_done;
      PressTextView btnTakeDone = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeDone == null) {
        break missingId;
      }

      id = R.id.iv_baby_avatar;
      ImageView ivBabyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBabyAvatar == null) {
        break missingId;
      }

      id = R.id.iv_blur_photo;
      ImageView ivBlurPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurPhoto == null) {
        break missingId;
      }

      id = R.id.ivImage;
      GestureImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AppMainProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_baby_age;
      TextView tvBabyAge = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyAge == null) {
        break missingId;
      }

      id = R.id.tv_baby_shoot_title;
      TextView tvBabyShootTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyShootTitle == null) {
        break missingId;
      }

      // All ten children were found. The root must be a ConstraintLayout, or the cast throws.
      return new ActivityEvveLiaCropPhotoBinding((ConstraintLayout) rootView, btnResetTake,
          btnRotatePhoto, btnTakeDone, ivBabyAvatar, ivBlurPhoto, ivImage, ivMark, progressBar,
          tvBabyAge, tvBabyShootTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
