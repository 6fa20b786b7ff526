/*
 * Gives typed access to the views of the album upload dialog layout through twenty-four public
 * fields. bind fills twenty-three of them by looking up IDs beneath the root in a fixed order, and
 * sets floatButtonsDialogRoot to the root itself. Lookup stops at the first absent view and throws
 * a NullPointerException naming it. Both inflate overloads end in bind, and the private
 * constructor is reached only from there, so a binding always has every field set. Many views come
 * in pairs whose names end in New and Old; the code gives the two halves of a pair no different
 * treatment.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.widget.ADView;

public final class DialogPigAlbumUploadBinding implements ViewBinding {
  /**
   * rootView and floatButtonsDialogRoot hold the same FrameLayout object, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup result is assigned to an ADView variable, so a view of another class carrying this
   * ID makes bind throw ClassCastException.
   */
  @NonNull
  public final ADView adView;

  /**
   * Typed as plain View, like anchorOld, so a view of any class with this ID binds here.
   */
  @NonNull
  public final View anchorNew;

  @NonNull
  public final View anchorOld;

  @NonNull
  public final ImageView btnCloseNew;

  @NonNull
  public final ImageView btnCloseOld;

  /**
   * Assigned from a lookup into a ConstraintLayout variable, so the view with ID clDate must be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ImageView diaryIvOld;

  @NonNull
  public final TextView diaryTvNew;

  @NonNull
  public final TextView diaryTvOld;

  @NonNull
  public final ImageView floatButtonsBlurBG;

  @NonNull
  public final TextView floatButtonsDayOfWeekTV;

  @NonNull
  public final TextView floatButtonsDayTV;

  /**
   * Not found by ID: it is the root cast to FrameLayout, so it can never be the view named in the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout floatButtonsDialogRoot;

  @NonNull
  public final ImageView floatButtonsIvTV;

  @NonNull
  public final TextView floatButtonsTimeTV;

  /**
   * Both MotionLayout fields need views of that exact class or a subclass; a plain
   * ConstraintLayout with the same ID would fail the assignment in bind.
   */
  @NonNull
  public final MotionLayout motionLayoutNew;

  @NonNull
  public final MotionLayout motionLayoutOld;

  @NonNull
  public final TextView mvTvNew;

  @NonNull
  public final ImageView uploadIvOld;

  @NonNull
  public final TextView uploadTvNew;

  @NonNull
  public final TextView uploadTvOld;

  @NonNull
  public final ImageView writeLetterIvOld;

  @NonNull
  public final TextView writeLetterTvNew;

  @NonNull
  public final TextView writeLetterTvOld;

  /**
   * Parameter order must match the argument order in bind. Neighbouring parameters often share a
   * type, such as diaryTvNew and diaryTvOld, so swapping two of them would still compile and bind
   * the wrong views.
   */
  private DialogPigAlbumUploadBinding(@NonNull FrameLayout rootView, @NonNull ADView adView,
      @NonNull View anchorNew, @NonNull View anchorOld, @NonNull ImageView btnCloseNew,
      @NonNull ImageView btnCloseOld, @NonNull ConstraintLayout clDate,
      @NonNull ImageView diaryIvOld, @NonNull TextView diaryTvNew, @NonNull TextView diaryTvOld,
      @NonNull ImageView floatButtonsBlurBG, @NonNull TextView floatButtonsDayOfWeekTV,
      @NonNull TextView floatButtonsDayTV, @NonNull FrameLayout floatButtonsDialogRoot,
      @NonNull ImageView floatButtonsIvTV, @NonNull TextView floatButtonsTimeTV,
      @NonNull MotionLayout motionLayoutNew, @NonNull MotionLayout motionLayoutOld,
      @NonNull TextView mvTvNew, @NonNull ImageView uploadIvOld, @NonNull TextView uploadTvNew,
      @NonNull TextView uploadTvOld, @NonNull ImageView writeLetterIvOld,
      @NonNull TextView writeLetterTvNew, @NonNull TextView writeLetterTvOld) {
    this.rootView = rootView;
    this.adView = adView;
    this.anchorNew = anchorNew;
    this.anchorOld = anchorOld;
    this.btnCloseNew = btnCloseNew;
    this.btnCloseOld = btnCloseOld;
    this.clDate = clDate;
    this.diaryIvOld = diaryIvOld;
    this.diaryTvNew = diaryTvNew;
    this.diaryTvOld = diaryTvOld;
    this.floatButtonsBlurBG = floatButtonsBlurBG;
    this.floatButtonsDayOfWeekTV = floatButtonsDayOfWeekTV;
    this.floatButtonsDayTV = floatButtonsDayTV;
    this.floatButtonsDialogRoot = floatButtonsDialogRoot;
    this.floatButtonsIvTV = floatButtonsIvTV;
    this.floatButtonsTimeTV = floatButtonsTimeTV;
    this.motionLayoutNew = motionLayoutNew;
    this.motionLayoutOld = motionLayoutOld;
    this.mvTvNew = mvTvNew;
    this.uploadIvOld = uploadIvOld;
    this.uploadTvNew = uploadTvNew;
    this.uploadTvOld = uploadTvOld;
    this.writeLetterIvOld = writeLetterIvOld;
    this.writeLetterTvNew = writeLetterTvNew;
    this.writeLetterTvOld = writeLetterTvOld;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPigAlbumUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPigAlbumUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true. parent still supplies the root's layout
    // params, and the inflated root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.dialog_pig_album_upload, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPigAlbumUploadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks to the error code below. The order of lookups decides which view
    // is reported when several are absent: with adView and clDate both absent, only adView is
    // named.
    missingId: {
      id = R.id.adView;
      ADView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.anchor_new;
      View anchorNew = ViewBindings.findChildViewById(rootView, id);
      if (anchorNew == null) {
        break missingId;
      }

      id = R.id.anchor_old;
      View anchorOld = ViewBindings.findChildViewById(rootView, id);
      if (anchorOld == null) {
        break missingId;
      }

      id = R.id.btn_close_new;
      ImageView btnCloseNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNew == null) {
        break missingId;
      }

      id = R.id.btn_close_old;
      ImageView btnCloseOld = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseOld == null) {
        break missingId;
      }

      id = R.id.clDate;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.diary_iv_old;
      ImageView diaryIvOld = ViewBindings.findChildViewById(rootView, id);
      if (diaryIvOld == null) {
        break missingId;
      }

      id = R.id.diary_tv_new;
      TextView diaryTvNew = ViewBindings.findChildViewById(rootView, id);
      if (diaryTvNew == null) {
        break missingId;
      }

      id = R.id.diary_tv_old;
      TextView diaryTvOld = ViewBindings.findChildViewById(rootView, id);
      if (diaryTvOld == null) {
        break missingId;
      }

      id = R.id.float_buttons_blurBG;
      ImageView floatButtonsBlurBG = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsBlurBG == null) {
        break missingId;
      }

      id = R.id.float_buttons_day_of_weekTV;
      TextView floatButtonsDayOfWeekTV = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsDayOfWeekTV == null) {
        break missingId;
      }

      id = R.id.float_buttons_dayTV;
      TextView floatButtonsDayTV = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsDayTV == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups. A root that is not a FrameLayout throws
      // ClassCastException here, after twelve lookups have succeeded and before the remaining
      // eleven run.
      FrameLayout floatButtonsDialogRoot = (FrameLayout) rootView;

      id = R.id.float_buttons_ivTV;
      ImageView floatButtonsIvTV = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsIvTV == null) {
        break missingId;
      }

      id = R.id.float_buttons_timeTV;
      TextView floatButtonsTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonsTimeTV == null) {
        break missingId;
      }

      id = R.id.motion_layout_new;
      MotionLayout motionLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutNew == null) {
        break missingId;
      }

      id = R.id.motion_layout_old;
      MotionLayout motionLayoutOld = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutOld == null) {
        break missingId;
      }

      id = R.id.mv_tv_new;
      TextView mvTvNew = ViewBindings.findChildViewById(rootView, id);
      if (mvTvNew == null) {
        break missingId;
      }

      id = R.id.upload_iv_old;
      ImageView uploadIvOld = ViewBindings.findChildViewById(rootView, id);
      if (uploadIvOld == null) {
        break missingId;
      }

      id = R.id.upload_tv_new;
      TextView uploadTvNew = ViewBindings.findChildViewById(rootView, id);
      if (uploadTvNew == null) {
        break missingId;
      }

      id = R.id.upload_tv_old;
      TextView uploadTvOld = ViewBindings.findChildViewById(rootView, id);
      if (uploadTvOld == null) {
        break missingId;
      }

      id = R.id.write_letter_iv_old;
      ImageView writeLetterIvOld = ViewBindings.findChildViewById(rootView, id);
      if (writeLetterIvOld == null) {
        break missingId;
      }

      id = R.id.write_letter_tv_new;
      TextView writeLetterTvNew = ViewBindings.findChildViewById(rootView, id);
      if (writeLetterTvNew == null) {
        break missingId;
      }

      id = R.id.write_letter_tv_old;
      TextView writeLetterTvOld = ViewBindings.findChildViewById(rootView, id);
      if (writeLetterTvOld == null) {
        break missingId;
      }

      // The same cast already succeeded when floatButtonsDialogRoot was set, so it cannot fail
      // here.
      return new DialogPigAlbumUploadBinding((FrameLayout) rootView, adView, anchorNew, anchorOld,
          btnCloseNew, btnCloseOld, clDate, diaryIvOld, diaryTvNew, diaryTvOld, floatButtonsBlurBG,
          floatButtonsDayOfWeekTV, floatButtonsDayTV, floatButtonsDialogRoot, floatButtonsIvTV,
          floatButtonsTimeTV, motionLayoutNew, motionLayoutOld, mvTvNew, uploadIvOld, uploadTvNew,
          uploadTvOld, writeLetterIvOld, writeLetterTvNew, writeLetterTvOld);
    }
    // id still holds the ID assigned just before the break, so the message names the first absent
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
