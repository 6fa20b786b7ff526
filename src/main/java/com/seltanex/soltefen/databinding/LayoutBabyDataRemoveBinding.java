/*
 * Binds the layout_baby_data_remove layout to typed fields: three PressTextViews, two ImageViews,
 * two TextViews, and the ConstraintLayout root. The root is held both privately for getRoot and
 * publicly as dataRemoveRoot. inflate builds the tree and always finishes in bind, which looks up
 * the seven children by id and throws a NullPointerException naming the first one it cannot find.
 * Once an instance is constructed, every public field refers to a view in the same tree.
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

public final class LayoutBabyDataRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressTextView dataRemoveBtn1;

  @NonNull
  public final PressTextView dataRemoveBtn2;

  @NonNull
  public final PressTextView dataRemoveBtn3;

  @NonNull
  public final ImageView dataRemoveClose;

  @NonNull
  public final TextView dataRemoveDesc;

  @NonNull
  public final ImageView dataRemoveIcon;

  @NonNull
  public final ConstraintLayout dataRemoveRoot;

  @NonNull
  public final TextView dataRemoveTitle;

  /**
   * This constructor is reached only from bind after every lookup succeeded; rootView and
   * dataRemoveRoot receive the same object.
   */
  private LayoutBabyDataRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView dataRemoveBtn1, @NonNull PressTextView dataRemoveBtn2,
      @NonNull PressTextView dataRemoveBtn3, @NonNull ImageView dataRemoveClose,
      @NonNull TextView dataRemoveDesc, @NonNull ImageView dataRemoveIcon,
      @NonNull ConstraintLayout dataRemoveRoot, @NonNull TextView dataRemoveTitle) {
    this.rootView = rootView;
    this.dataRemoveBtn1 = dataRemoveBtn1;
    this.dataRemoveBtn2 = dataRemoveBtn2;
    this.dataRemoveBtn3 = dataRemoveBtn3;
    this.dataRemoveClose = dataRemoveClose;
    this.dataRemoveDesc = dataRemoveDesc;
    this.dataRemoveIcon = dataRemoveIcon;
    this.dataRemoveRoot = dataRemoveRoot;
    this.dataRemoveTitle = dataRemoveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBabyDataRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBabyDataRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root; when attachment is
    // requested, it is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_baby_data_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBabyDataRemoveBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the exception with id set to the failed lookup. For
    // example, if data_remove_close is missing, the three buttons are found, id becomes
    // R.id.data_remove_close, and that name appears in the message.
    missingId: {
      id = R.id.data_remove_btn1;
      PressTextView dataRemoveBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveBtn1 == null) {
        break missingId;
      }

      id = R.id.data_remove_btn2;
      PressTextView dataRemoveBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveBtn2 == null) {
        break missingId;
      }

      id = R.id.data_remove_btn3;
      PressTextView dataRemoveBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveBtn3 == null) {
        break missingId;
      }

      id = R.id.data_remove_close;
      ImageView dataRemoveClose = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveClose == null) {
        break missingId;
      }

      id = R.id.data_remove_desc;
      TextView dataRemoveDesc = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveDesc == null) {
        break missingId;
      }

      id = R.id.data_remove_icon;
      ImageView dataRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView. This step assigns no id, so id keeps R.id.data_remove_icon until the title
      // lookup replaces it; no break can occur in between.
      ConstraintLayout dataRemoveRoot = (ConstraintLayout) rootView;

      id = R.id.data_remove_title;
      TextView dataRemoveTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataRemoveTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different top-level type throws
      // ClassCastException instead of the missing-view exception.
      return new LayoutBabyDataRemoveBinding((ConstraintLayout) rootView, dataRemoveBtn1,
          dataRemoveBtn2, dataRemoveBtn3, dataRemoveClose, dataRemoveDesc, dataRemoveIcon,
          dataRemoveRoot, dataRemoveTitle);
    }
    // The numeric id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
