/*
 * Binds the 1080p photo-crop layout to typed references for its root ConstraintLayout and ten
 * children. These children are three buttons, four image views, a gesture-enabled image view, a
 * progress bar and two text views. Instances come from inflate, which inflates
 * activity_daily_shoot_crop_photo_1080p and forwards the root to bind, or from bind called
 * directly on an existing tree. bind resolves the children one at a time and throws on the first
 * one it cannot find, so a returned instance always has every field set. The fields and the lookup
 * order match the non-1080p crop binding; only the inflated layout resource differs.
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

public final class ActivityEvveLiaCropPhoto1080pBinding implements ViewBinding {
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

  /**
   * Takes views that bind has already resolved. Being private keeps any partially filled holder
   * from being built elsewhere.
   */
  private ActivityEvveLiaCropPhoto1080pBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityEvveLiaCropPhoto1080pBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaCropPhoto1080pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value. The parent, if any, is still used
    // to create the root's layout parameters, and attaching is left to the explicit addView call.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_daily_shoot_crop_photo_1080p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaCropPhoto1080pBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. Every lookup updates id first, so a break leaves
    // id holding the failing view. For example, if btn_reset_take resolves but btn_rotate_photo
    // does not, the exception names btn_rotate_photo, and the eight views after it are never
    // searched.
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

      // Runs only after all ten lookups return non-null. The cast assumes the layout root is a
      // ConstraintLayout, and a different root type throws a ClassCastException.
      return new ActivityEvveLiaCropPhoto1080pBinding((ConstraintLayout) rootView, btnResetTake,
          btnRotatePhoto, btnTakeDone, ivBabyAvatar, ivBlurPhoto, ivImage, ivMark, progressBar,
          tvBabyAge, tvBabyShootTitle);
    }
    // Reached only through a break. The resource name makes the message identify the missing view
    // by its id name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
