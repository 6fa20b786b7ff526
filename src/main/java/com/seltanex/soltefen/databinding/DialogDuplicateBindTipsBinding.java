/*
 * Collects the ten child views of the dialog_duplicate_bind_tips layout into final fields on one
 * object, with a ConstraintLayout as root. Inflation always goes through bind. bind checks the ids
 * one after another and returns an instance only when all ten are present. A missing view surfaces
 * immediately as a NullPointerException carrying its resource name, rather than as a null field
 * later.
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
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogDuplicateBindTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * A second ImageView separate from avatarIv; bind resolves them by different ids, avatar_iv and
   * avatar_mask_iv.
   */
  @NonNull
  public final ImageView avatarMaskIv;

  /**
   * Typed as the project's PressTextView, so the view with id change_btn must be of that class or
   * the assignment in bind fails; the same holds for loginBtn.
   */
  @NonNull
  public final PressTextView changeBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final PressTextView loginBtn;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView phoneTv;

  /**
   * Both textView8 and textView9 are held as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View textView8;

  @NonNull
  public final View textView9;

  @NonNull
  public final TextView titleTv;

  private DialogDuplicateBindTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ImageView avatarMaskIv,
      @NonNull PressTextView changeBtn, @NonNull ImageView iconIv,
      @NonNull PressTextView loginBtn, @NonNull TextView msgTv, @NonNull TextView phoneTv,
      @NonNull View textView8, @NonNull View textView9, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarMaskIv = avatarMaskIv;
    this.changeBtn = changeBtn;
    this.iconIv = iconIv;
    this.loginBtn = loginBtn;
    this.msgTv = msgTv;
    this.phoneTv = phoneTv;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateBindTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller decides where getRoot() is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateBindTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; if parent were attached here,
    // the inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_duplicate_bind_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateBindTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ten lookups run in the order written, and id is overwritten before each one. For
    // example, if avatar_iv through phone_tv are all found but textView8 is not, the break leaves
    // id equal to R.id.textView8 and textView9 and title_tv are never searched.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_mask_iv;
      ImageView avatarMaskIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarMaskIv == null) {
        break missingId;
      }

      id = R.id.change_btn;
      PressTextView changeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      PressTextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.textView8;
      View textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      View textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the children have already
      // been type-checked by their assignments.
      return new DialogDuplicateBindTipsBinding((ConstraintLayout) rootView, avatarIv, avatarMaskIv,
          changeBtn, iconIv, loginBtn, msgTv, phoneTv, textView8, textView9, titleTv);
    }
    // Converts the failing id into its resource name, so the message identifies the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
