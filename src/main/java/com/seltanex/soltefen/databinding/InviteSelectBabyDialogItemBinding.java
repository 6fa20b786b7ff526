/*
 * Wraps the views of the dialog-item layout in one object. inflate builds the view tree, bind
 * finds each required child by id and keeps it in a final field, and getRoot returns the top view.
 * The lookups stop at the first missing id and throw, so a returned binding never holds a null
 * view. Callers can reuse the fields instead of looking up ids again.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class InviteSelectBabyDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteSelectBabyDialogItemCb;

  @NonNull
  public final ImageView inviteSelectBabyDialogItemIv;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by searching its
   * children.
   */
  @NonNull
  public final LinearLayout inviteSelectBabyDialogItemRoot;

  @NonNull
  public final TextView inviteSelectBabyDialogItemTv;

  private InviteSelectBabyDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteSelectBabyDialogItemCb, @NonNull ImageView inviteSelectBabyDialogItemIv,
      @NonNull LinearLayout inviteSelectBabyDialogItemRoot,
      @NonNull TextView inviteSelectBabyDialogItemTv) {
    this.rootView = rootView;
    this.inviteSelectBabyDialogItemCb = inviteSelectBabyDialogItemCb;
    this.inviteSelectBabyDialogItemIv = inviteSelectBabyDialogItemIv;
    this.inviteSelectBabyDialogItemRoot = inviteSelectBabyDialogItemRoot;
    this.inviteSelectBabyDialogItemTv = inviteSelectBabyDialogItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteSelectBabyDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteSelectBabyDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout parameters from
    // the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.invite_select_baby_dialog_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteSelectBabyDialogItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.invite_select_baby_dialog_item_cb;
      ImageView inviteSelectBabyDialogItemCb = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogItemCb == null) {
        break missingId;
      }

      id = R.id.invite_select_baby_dialog_item_iv;
      ImageView inviteSelectBabyDialogItemIv = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogItemIv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException if the given
      // view is not a LinearLayout.
      LinearLayout inviteSelectBabyDialogItemRoot = (LinearLayout) rootView;

      id = R.id.invite_select_baby_dialog_item_tv;
      TextView inviteSelectBabyDialogItemTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogItemTv == null) {
        break missingId;
      }

      return new InviteSelectBabyDialogItemBinding((LinearLayout) rootView,
          inviteSelectBabyDialogItemCb, inviteSelectBabyDialogItemIv, inviteSelectBabyDialogItemRoot,
          inviteSelectBabyDialogItemTv);
    }
    // Only a break reaches this line. id still holds the first lookup that failed. For example, if
    // the cb and iv views exist but the tv view does not, the message names
    // invite_select_baby_dialog_item_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
