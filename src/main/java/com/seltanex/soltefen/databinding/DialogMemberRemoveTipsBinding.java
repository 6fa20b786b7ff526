/*
 * Wraps the dialog_member_remove_tips layout: a ConstraintLayout root with an image, two
 * PressTextViews, a plain View and two TextViews. inflate builds the tree and passes it to bind,
 * which checks six IDs in order and throws on the first absent one. bind also works on a tree
 * inflated elsewhere, and getRoot returns the root for the caller to show.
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

public final class DialogMemberRemoveTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Typed as PressTextView; a different class under cancel_btn would make bind's assignment throw
   * ClassCastException.
   */
  @NonNull
  public final PressTextView cancelBtn;

  @NonNull
  public final PressTextView removeBtn;

  /**
   * Held only as a View, so only View methods are available without a cast.
   */
  @NonNull
  public final View textView8;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  private DialogMemberRemoveTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull PressTextView cancelBtn,
      @NonNull PressTextView removeBtn, @NonNull View textView8, @NonNull TextView tipsTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.cancelBtn = cancelBtn;
    this.removeBtn = removeBtn;
    this.textView8 = textView8;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberRemoveTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberRemoveTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; addView below does, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_member_remove_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberRemoveTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is avatar, cancel, remove, textView8, tips, title, so a layout lacking both
    // tips_tv and title_tv reports tips_tv.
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

      id = R.id.remove_btn;
      PressTextView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.textView8;
      View textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Built only when all six lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new DialogMemberRemoveTipsBinding((ConstraintLayout) rootView, avatarIv, cancelBtn,
          removeBtn, textView8, tipsTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name, for example the full name of remove_btn
    // if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
