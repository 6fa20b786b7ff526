/*
 * Holds direct references to the text buttons, image and tips text of the switch-zone dialog
 * layout. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated view to bind. Both paths end in bind, which looks up every view by ID and
 * builds the instance only when all of them are found. The root must be a LinearLayout.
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

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DialogSwitchZoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout,
   * so this is always the exact view that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogSwitchAccountCancelBtn;

  @NonNull
  public final TextView dialogSwitchAccountConfirmBtn;

  @NonNull
  public final ImageView dialogSwitchAccountIv;

  @NonNull
  public final TextView dialogSwitchAccountTipsTV;

  private DialogSwitchZoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogSwitchAccountCancelBtn,
      @NonNull TextView dialogSwitchAccountConfirmBtn, @NonNull ImageView dialogSwitchAccountIv,
      @NonNull TextView dialogSwitchAccountTipsTV) {
    this.rootView = rootView;
    this.dialogSwitchAccountCancelBtn = dialogSwitchAccountCancelBtn;
    this.dialogSwitchAccountConfirmBtn = dialogSwitchAccountConfirmBtn;
    this.dialogSwitchAccountIv = dialogSwitchAccountIv;
    this.dialogSwitchAccountTipsTV = dialogSwitchAccountTipsTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still using false lets the inflater build layout params that fit parent
    // without attaching; attachment, when asked for, is done by addView below. With attachToParent
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_switch_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchZoneBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails the break leaves it at that ID, so the
    // message below names the first missing view in lookup order.
    int id;
    missingId: {
      id = R.id.dialog_switch_account_cancelBtn;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID, which sends control past the block to the exception.
      TextView dialogSwitchAccountCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchAccountCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_switch_account_confirmBtn;
      TextView dialogSwitchAccountConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchAccountConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialog_switch_account_iv;
      ImageView dialogSwitchAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchAccountIv == null) {
        break missingId;
      }

      id = R.id.dialog_switch_account_tipsTV;
      TextView dialogSwitchAccountTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitchAccountTipsTV == null) {
        break missingId;
      }

      // All four views were found here; the cast throws ClassCastException if the bound root is
      // not a LinearLayout.
      return new DialogSwitchZoneBinding((LinearLayout) rootView, dialogSwitchAccountCancelBtn,
          dialogSwitchAccountConfirmBtn, dialogSwitchAccountIv, dialogSwitchAccountTipsTV);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the failure points
    // at the layout element bind expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
