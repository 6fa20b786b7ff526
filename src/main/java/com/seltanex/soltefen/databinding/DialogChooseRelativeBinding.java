/*
 * Inflates or binds the dialog_choose_relative layout, keeping typed references to its
 * LinearLayout root, two inner LinearLayouts and one EditText. bind resolves layoutArrayButton,
 * layoutOther and txtRetiveOther in that order and throws NullPointerException naming the first
 * one not found. An instance therefore always holds three non-null children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogChooseRelativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutArrayButton;

  @NonNull
  public final LinearLayout layoutOther;

  /**
   * Typed as EditText, so callers read and change its editable text through this field.
   */
  @NonNull
  public final EditText txtRetiveOther;

  private DialogChooseRelativeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutArrayButton, @NonNull LinearLayout layoutOther,
      @NonNull EditText txtRetiveOther) {
    this.rootView = rootView;
    this.layoutArrayButton = layoutArrayButton;
    this.layoutOther = layoutOther;
    this.txtRetiveOther = txtRetiveOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView runs on it after
   * inflation.
   */
  @NonNull
  public static DialogChooseRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseRelativeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutArrayButton;
      LinearLayout layoutArrayButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutArrayButton == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      LinearLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      // If a view with this id exists but is not an EditText, the assignment throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.txtRetiveOther;
      EditText txtRetiveOther = ViewBindings.findChildViewById(rootView, id);
      if (txtRetiveOther == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and runs only after the three lookups succeed.
      return new DialogChooseRelativeBinding((LinearLayout) rootView, layoutArrayButton,
          layoutOther, txtRetiveOther);
    }
    // Turns the failing numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
