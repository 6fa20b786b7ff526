/*
 * Wraps the disabled-state layout for baby data, a ConstraintLayout root holding a PressTextView,
 * two TextViews and an ImageView, exposed as final fields. inflate creates the tree unattached,
 * optionally adds it to the parent, and passes the root to bind. bind checks the four looked-up
 * children in order and throws NullPointerException with the resource name of the first absent id.
 * disabledRoot needs no search because it is the root itself.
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

public final class LayoutBabyDataDisabledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView disabledArchive;

  @NonNull
  public final TextView disabledDesc;

  @NonNull
  public final ImageView disabledIcon;

  @NonNull
  public final ConstraintLayout disabledRoot;

  @NonNull
  public final TextView disabledTitle;

  private LayoutBabyDataDisabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView disabledArchive, @NonNull TextView disabledDesc,
      @NonNull ImageView disabledIcon, @NonNull ConstraintLayout disabledRoot,
      @NonNull TextView disabledTitle) {
    this.rootView = rootView;
    this.disabledArchive = disabledArchive;
    this.disabledDesc = disabledDesc;
    this.disabledIcon = disabledIcon;
    this.disabledRoot = disabledRoot;
    this.disabledTitle = disabledTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBabyDataDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBabyDataDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root, which bind
    // casts; since the view is added by hand afterwards, a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_baby_data_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBabyDataDisabledBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, after a break, the message below names the view
    // that was missing.
    missingId: {
      id = R.id.disabled_archive;
      PressTextView disabledArchive = ViewBindings.findChildViewById(rootView, id);
      if (disabledArchive == null) {
        break missingId;
      }

      id = R.id.disabled_desc;
      TextView disabledDesc = ViewBindings.findChildViewById(rootView, id);
      if (disabledDesc == null) {
        break missingId;
      }

      id = R.id.disabled_icon;
      ImageView disabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledIcon == null) {
        break missingId;
      }

      // No lookup here: disabledRoot is the same object as rootView, so both getRoot() and this
      // field return the root ConstraintLayout.
      ConstraintLayout disabledRoot = (ConstraintLayout) rootView;

      id = R.id.disabled_title;
      TextView disabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (disabledTitle == null) {
        break missingId;
      }

      return new LayoutBabyDataDisabledBinding((ConstraintLayout) rootView, disabledArchive,
          disabledDesc, disabledIcon, disabledRoot, disabledTitle);
    }
    // getResourceName turns the int id into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
