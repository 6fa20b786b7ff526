/*
 * Wraps the dialog_invite_remind layout: a ConstraintLayout root holding nine views, including the
 * app widgets PressImageView and PressTextView. inflate creates the tree and passes it to bind,
 * which resolves each child by ID in declaration order and throws on the first one absent. Once
 * built, the holder's fields never change, so it stays tied to the tree passed to bind.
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
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogInviteRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Declared as PressImageView; if the layout's close_btn were another view class, the assignment
   * in bind would throw ClassCastException.
   */
  @NonNull
  public final PressImageView closeBtn;

  @NonNull
  public final PressTextView forbidBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final PressTextView resendBtn;

  @NonNull
  public final TextView textView10;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View textView8;

  @NonNull
  public final TextView titleTv;

  private DialogInviteRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull PressImageView closeBtn,
      @NonNull PressTextView forbidBtn, @NonNull TextView nameTv, @NonNull TextView phoneTv,
      @NonNull PressTextView resendBtn, @NonNull TextView textView10, @NonNull View textView8,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeBtn = closeBtn;
    this.forbidBtn = forbidBtn;
    this.nameTv = nameTv;
    this.phoneTv = phoneTv;
    this.resendBtn = resendBtn;
    this.textView10 = textView10;
    this.textView8 = textView8;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the inflater never attaches, and addView below
    // does so when asked.
    View root = inflater.inflate(R.layout.dialog_invite_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine checks run in a row; the label block means success returns from inside and every
    // failure falls through to the single throw below.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.close_btn;
      PressImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.forbid_btn;
      PressTextView forbidBtn = ViewBindings.findChildViewById(rootView, id);
      if (forbidBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.resend_btn;
      PressTextView resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      // textView10 and textView8 are checked like the rest, so the layout must still contain them.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView8;
      View textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views; the cast requires a
      // ConstraintLayout root.
      return new DialogInviteRemindBinding((ConstraintLayout) rootView, avatarIv, closeBtn,
          forbidBtn, nameTv, phoneTv, resendBtn, textView10, textView8, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking only resend_btn passes five checks and throws here with
    // resend_btn in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
