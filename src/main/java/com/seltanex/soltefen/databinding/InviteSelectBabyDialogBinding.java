/*
 * Gives typed access to the invite_select_baby_dialog layout: a title, a RecyclerView, a
 * create-baby TextView and a confirm button, under a LinearLayout root. Both inflate methods end
 * in bind, which looks up the four children by id and builds the binding only if all are found. If
 * any is missing, it throws a NullPointerException naming it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class InviteSelectBabyDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the view passed to bind as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView inviteSelectBabyDialogConfirmBtn;

  @NonNull
  public final TextView inviteSelectBabyDialogCreateBabyBtn;

  @NonNull
  public final RecyclerView inviteSelectBabyDialogRv;

  @NonNull
  public final TextView inviteSelectBabyDialogTitleTV;

  private InviteSelectBabyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView inviteSelectBabyDialogConfirmBtn,
      @NonNull TextView inviteSelectBabyDialogCreateBabyBtn,
      @NonNull RecyclerView inviteSelectBabyDialogRv,
      @NonNull TextView inviteSelectBabyDialogTitleTV) {
    this.rootView = rootView;
    this.inviteSelectBabyDialogConfirmBtn = inviteSelectBabyDialogConfirmBtn;
    this.inviteSelectBabyDialogCreateBabyBtn = inviteSelectBabyDialogCreateBabyBtn;
    this.inviteSelectBabyDialogRv = inviteSelectBabyDialogRv;
    this.inviteSelectBabyDialogTitleTV = inviteSelectBabyDialogTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteSelectBabyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteSelectBabyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. The addView below attaches the root when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.invite_select_baby_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteSelectBabyDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: the first missing id in this sequence is the one
      // reported.
      id = R.id.invite_select_baby_dialog_confirmBtn;
      PressTextView inviteSelectBabyDialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.invite_select_baby_dialog_createBabyBtn;
      TextView inviteSelectBabyDialogCreateBabyBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogCreateBabyBtn == null) {
        break missingId;
      }

      id = R.id.invite_select_baby_dialog_rv;
      RecyclerView inviteSelectBabyDialogRv = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogRv == null) {
        break missingId;
      }

      id = R.id.invite_select_baby_dialog_titleTV;
      TextView inviteSelectBabyDialogTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (inviteSelectBabyDialogTitleTV == null) {
        break missingId;
      }

      // Reached after all four views were found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new InviteSelectBabyDialogBinding((LinearLayout) rootView,
          inviteSelectBabyDialogConfirmBtn, inviteSelectBabyDialogCreateBabyBtn,
          inviteSelectBabyDialogRv, inviteSelectBabyDialogTitleTV);
    }
    // Maps the failed lookup's id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
