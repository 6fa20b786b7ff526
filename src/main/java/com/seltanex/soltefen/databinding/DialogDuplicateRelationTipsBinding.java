/*
 * Wraps the dialog_duplicate_relation_tips layout, with a ConstraintLayout root and seven required
 * children, in a binding object. The inflate overloads create the views and pass the root to bind.
 * bind resolves each id, with the two buttons typed as PressTextView, and throws on the first one
 * that is absent. Once constructed, every field points at a live child of getRoot().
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

public final class DialogDuplicateRelationTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Must be a PressTextView in the layout, since bind assigns the lookup result straight to this
   * type; okBtn follows the same rule.
   */
  @NonNull
  public final PressTextView cancelBtn;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final PressTextView okBtn;

  @NonNull
  public final TextView phoneTv;

  /**
   * Stored only as View, so setting text on it would need a cast.
   */
  @NonNull
  public final View textView8;

  private DialogDuplicateRelationTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull PressTextView cancelBtn, @NonNull TextView msgTv,
      @NonNull TextView nameTv, @NonNull PressTextView okBtn, @NonNull TextView phoneTv,
      @NonNull View textView8) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.cancelBtn = cancelBtn;
    this.msgTv = msgTv;
    this.nameTv = nameTv;
    this.okBtn = okBtn;
    this.phoneTv = phoneTv;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateRelationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateRelationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params but returns the inflated root,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_duplicate_relation_tips, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateRelationTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups guard the return below; whichever fails first leaves its id in id. With
    // avatar_iv, cancel_btn and msg_tv present but name_tv absent, the break happens with id set
    // to R.id.name_tv.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      PressTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      PressTextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      // Runs only after all seven references proved non-null; a root that is not a
      // ConstraintLayout fails at the cast.
      return new DialogDuplicateRelationTipsBinding((ConstraintLayout) rootView, avatarIv, cancelBtn,
          msgTv, nameTv, okBtn, phoneTv, textView8);
    }
    // The exception uses the resource name of the first unresolved id, so later missing ids stay
    // unreported until it is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
