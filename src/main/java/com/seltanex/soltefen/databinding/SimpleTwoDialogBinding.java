/*
 * Binds the simple_two_dialog layout. inflate builds the tree, and bind collects the eleven
 * required children, keeping them with the ConstraintLayout root. Both the h_ IDs and the v_ IDs
 * (a LinearLayout and two PressTextView each) must be present, along with both dividers and the
 * top icon, title and content. If any one is absent, bind throws and nothing is returned. Callers
 * then read the public fields instead of searching the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class SimpleTwoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any class under simple_two_btns_divider satisfies the
   * lookup. simpleTwoDialogVDivider works the same way.
   */
  @NonNull
  public final View simpleTwoBtnsDivider;

  @NonNull
  public final PressTextView simpleTwoDialogHBtn1;

  @NonNull
  public final PressTextView simpleTwoDialogHBtn2;

  @NonNull
  public final LinearLayout simpleTwoDialogHBtns;

  @NonNull
  public final PressTextView simpleTwoDialogVBtn1;

  @NonNull
  public final PressTextView simpleTwoDialogVBtn2;

  @NonNull
  public final LinearLayout simpleTwoDialogVBtns;

  @NonNull
  public final View simpleTwoDialogVDivider;

  @NonNull
  public final TextView simpleTwoTopContent;

  @NonNull
  public final ImageView simpleTwoTopIv;

  /**
   * The title is a PressTextView, not a TextView. A simple_two_top_title of a different class
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final PressTextView simpleTwoTopTitle;

  private SimpleTwoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View simpleTwoBtnsDivider, @NonNull PressTextView simpleTwoDialogHBtn1,
      @NonNull PressTextView simpleTwoDialogHBtn2, @NonNull LinearLayout simpleTwoDialogHBtns,
      @NonNull PressTextView simpleTwoDialogVBtn1, @NonNull PressTextView simpleTwoDialogVBtn2,
      @NonNull LinearLayout simpleTwoDialogVBtns, @NonNull View simpleTwoDialogVDivider,
      @NonNull TextView simpleTwoTopContent, @NonNull ImageView simpleTwoTopIv,
      @NonNull PressTextView simpleTwoTopTitle) {
    this.rootView = rootView;
    this.simpleTwoBtnsDivider = simpleTwoBtnsDivider;
    this.simpleTwoDialogHBtn1 = simpleTwoDialogHBtn1;
    this.simpleTwoDialogHBtn2 = simpleTwoDialogHBtn2;
    this.simpleTwoDialogHBtns = simpleTwoDialogHBtns;
    this.simpleTwoDialogVBtn1 = simpleTwoDialogVBtn1;
    this.simpleTwoDialogVBtn2 = simpleTwoDialogVBtn2;
    this.simpleTwoDialogVBtns = simpleTwoDialogVBtns;
    this.simpleTwoDialogVDivider = simpleTwoDialogVDivider;
    this.simpleTwoTopContent = simpleTwoTopContent;
    this.simpleTwoTopIv = simpleTwoTopIv;
    this.simpleTwoTopTitle = simpleTwoTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTwoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTwoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives layout params from it without adding the
    // view. The addView below attaches it, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_two_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTwoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of this labelled block keeps
    // that ID so the code after the block can name the missing child.
    missingId: {
      // Lookups run top to bottom and stop at the first gap. If both simple_two_btns_divider and
      // simple_two_top_title are missing, only the divider is reported.
      id = R.id.simple_two_btns_divider;
      View simpleTwoBtnsDivider = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoBtnsDivider == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_h_btn1;
      // Assigning the result to a PressTextView inserts a cast, so a view with this ID but another
      // class throws ClassCastException, not the missing-ID exception.
      PressTextView simpleTwoDialogHBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogHBtn1 == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_h_btn2;
      PressTextView simpleTwoDialogHBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogHBtn2 == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_h_btns;
      LinearLayout simpleTwoDialogHBtns = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogHBtns == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_v_btn1;
      PressTextView simpleTwoDialogVBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogVBtn1 == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_v_btn2;
      PressTextView simpleTwoDialogVBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogVBtn2 == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_v_btns;
      LinearLayout simpleTwoDialogVBtns = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogVBtns == null) {
        break missingId;
      }

      id = R.id.simple_two_dialog_v_divider;
      View simpleTwoDialogVDivider = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoDialogVDivider == null) {
        break missingId;
      }

      id = R.id.simple_two_top_content;
      TextView simpleTwoTopContent = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoTopContent == null) {
        break missingId;
      }

      id = R.id.simple_two_top_iv;
      ImageView simpleTwoTopIv = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoTopIv == null) {
        break missingId;
      }

      id = R.id.simple_two_top_title;
      PressTextView simpleTwoTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleTwoTopTitle == null) {
        break missingId;
      }

      // Seven of these arguments are PressTextView, LinearLayout or View pairs of the same type.
      // The order must match the constructor exactly, or the fields will silently point at each
      // other's views.
      return new SimpleTwoDialogBinding((ConstraintLayout) rootView, simpleTwoBtnsDivider,
          simpleTwoDialogHBtn1, simpleTwoDialogHBtn2, simpleTwoDialogHBtns, simpleTwoDialogVBtn1,
          simpleTwoDialogVBtn2, simpleTwoDialogVBtns, simpleTwoDialogVDivider, simpleTwoTopContent,
          simpleTwoTopIv, simpleTwoTopTitle);
    }
    // Example: if simple_two_top_iv is absent, the message ends with
    // com.seltanex.soltefen:id/simple_two_top_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
