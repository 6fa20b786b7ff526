/*
 * Binds the time-type dialog layout, exposing a date text, a name field, a container around them
 * and a container for buttons. The layout root is reachable both through getRoot and through the
 * layout field, since bind assigns the root to layout rather than looking it up. inflate creates
 * the tree and passes it to bind, which resolves the remaining IDs in order and throws naming the
 * first one it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/** Identifies the UI components in the XML so that they can be accessed by the code */
public final class DialogTimeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customObmetixDate;

  @NonNull
  public final LinearLayout customObmetixLl;

  @NonNull
  public final EditText customObmetixName;

  /**
   * Same object as rootView: bind sets it by casting the root, so it never triggers the missing-ID
   * path.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutArrayButton;

  private DialogTimeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customObmetixDate, @NonNull LinearLayout customObmetixLl,
      @NonNull EditText customObmetixName, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutArrayButton) {
    this.rootView = rootView;
    this.customObmetixDate = customObmetixDate;
    this.customObmetixLl = customObmetixLl;
    this.customObmetixName = customObmetixName;
    this.layout = layout;
    this.layoutArrayButton = layoutArrayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; passing true for attachToParent needs a non-null parent
    // because addView runs on it.
    View root = inflater.inflate(R.layout.dialog_time_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeTypeBinding bind(@NonNull View rootView) {
    // After a failed lookup id still holds that view's ID, so the message reports the first
    // missing one in order.
    int id;
    missingId: {
      id = R.id.custom_obmetix_date;
      TextView customObmetixDate = ViewBindings.findChildViewById(rootView, id);
      if (customObmetixDate == null) {
        break missingId;
      }

      id = R.id.custom_obmetix_ll;
      LinearLayout customObmetixLl = ViewBindings.findChildViewById(rootView, id);
      if (customObmetixLl == null) {
        break missingId;
      }

      id = R.id.custom_obmetix_name;
      EditText customObmetixName = ViewBindings.findChildViewById(rootView, id);
      if (customObmetixName == null) {
        break missingId;
      }

      // The root is used directly, with no ID lookup and no null check; a root that is not a
      // LinearLayout throws ClassCastException here, before layoutArrayButton is checked.
      LinearLayout layout = (LinearLayout) rootView;

      // Checked last: if only this view is missing, the error names R.id.layoutArrayButton.
      id = R.id.layoutArrayButton;
      LinearLayout layoutArrayButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutArrayButton == null) {
        break missingId;
      }

      // rootView and layout receive the same object, so getRoot() == layout holds for every
      // binding.
      return new DialogTimeTypeBinding((LinearLayout) rootView, customObmetixDate,
          customObmetixLl, customObmetixName, layout, layoutArrayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
