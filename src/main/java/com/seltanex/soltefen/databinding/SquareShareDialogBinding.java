/*
 * Binds the square_share_dialog layout, rooted in a RelativeLayout, to thirty typed views: nine
 * LinearLayout buttons, nine ImageView icons and nine TextView titles numbered 1 to 9, plus an
 * unnumbered title TextView, a cancel TextView and a top LinearLayout. The inflate overloads
 * create the hierarchy and pass the root to bind, which looks up all thirty ids in one fixed
 * order, stops at the first that is absent and throws naming it. Only when every lookup succeeds
 * does bind call the private constructor, which stores each view in a final public field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class SquareShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * squareShareDialogBtn1 to Btn9 are typed LinearLayout; the layout must declare each of these
   * ids on a LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout squareShareDialogBtn1;

  @NonNull
  public final LinearLayout squareShareDialogBtn2;

  @NonNull
  public final LinearLayout squareShareDialogBtn3;

  @NonNull
  public final LinearLayout squareShareDialogBtn4;

  @NonNull
  public final LinearLayout squareShareDialogBtn5;

  @NonNull
  public final LinearLayout squareShareDialogBtn6;

  @NonNull
  public final LinearLayout squareShareDialogBtn7;

  @NonNull
  public final LinearLayout squareShareDialogBtn8;

  @NonNull
  public final LinearLayout squareShareDialogBtn9;

  /**
   * The cancel control is a TextView, not one of the LinearLayout buttons, and has no matching
   * icon or numbered title.
   */
  @NonNull
  public final TextView squareShareDialogCancelBtn;

  /**
   * Icon1 to Icon9 share the numbering of the buttons and titles, but the binding does not link
   * them; keeping index n together is up to the caller.
   */
  @NonNull
  public final ImageView squareShareDialogIcon1;

  @NonNull
  public final ImageView squareShareDialogIcon2;

  @NonNull
  public final ImageView squareShareDialogIcon3;

  @NonNull
  public final ImageView squareShareDialogIcon4;

  @NonNull
  public final ImageView squareShareDialogIcon5;

  @NonNull
  public final ImageView squareShareDialogIcon6;

  @NonNull
  public final ImageView squareShareDialogIcon7;

  @NonNull
  public final ImageView squareShareDialogIcon8;

  @NonNull
  public final ImageView squareShareDialogIcon9;

  /**
   * The unnumbered squareShareDialogTitle is a separate TextView from Title1 to Title9, and bind
   * requires both forms.
   */
  @NonNull
  public final TextView squareShareDialogTitle;

  @NonNull
  public final TextView squareShareDialogTitle1;

  @NonNull
  public final TextView squareShareDialogTitle2;

  @NonNull
  public final TextView squareShareDialogTitle3;

  @NonNull
  public final TextView squareShareDialogTitle4;

  @NonNull
  public final TextView squareShareDialogTitle5;

  @NonNull
  public final TextView squareShareDialogTitle6;

  @NonNull
  public final TextView squareShareDialogTitle7;

  @NonNull
  public final TextView squareShareDialogTitle8;

  @NonNull
  public final TextView squareShareDialogTitle9;

  /**
   * Last field and last lookup in bind; its absence is reported only when the other twenty-nine
   * ids were all found.
   */
  @NonNull
  public final LinearLayout squareShareDialogTopLL;

  /**
   * Parameters are positional and many share a type (ten LinearLayout, nine ImageView, eleven
   * TextView), so a reordered argument list in bind would still compile but store views in the
   * wrong fields; the call there must match this order exactly.
   */
  private SquareShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout squareShareDialogBtn1, @NonNull LinearLayout squareShareDialogBtn2,
      @NonNull LinearLayout squareShareDialogBtn3, @NonNull LinearLayout squareShareDialogBtn4,
      @NonNull LinearLayout squareShareDialogBtn5, @NonNull LinearLayout squareShareDialogBtn6,
      @NonNull LinearLayout squareShareDialogBtn7, @NonNull LinearLayout squareShareDialogBtn8,
      @NonNull LinearLayout squareShareDialogBtn9, @NonNull TextView squareShareDialogCancelBtn,
      @NonNull ImageView squareShareDialogIcon1, @NonNull ImageView squareShareDialogIcon2,
      @NonNull ImageView squareShareDialogIcon3, @NonNull ImageView squareShareDialogIcon4,
      @NonNull ImageView squareShareDialogIcon5, @NonNull ImageView squareShareDialogIcon6,
      @NonNull ImageView squareShareDialogIcon7, @NonNull ImageView squareShareDialogIcon8,
      @NonNull ImageView squareShareDialogIcon9, @NonNull TextView squareShareDialogTitle,
      @NonNull TextView squareShareDialogTitle1, @NonNull TextView squareShareDialogTitle2,
      @NonNull TextView squareShareDialogTitle3, @NonNull TextView squareShareDialogTitle4,
      @NonNull TextView squareShareDialogTitle5, @NonNull TextView squareShareDialogTitle6,
      @NonNull TextView squareShareDialogTitle7, @NonNull TextView squareShareDialogTitle8,
      @NonNull TextView squareShareDialogTitle9, @NonNull LinearLayout squareShareDialogTopLL) {
    // Each parameter is stored as is with no null check, because bind passes only views it has
    // already found.
    this.rootView = rootView;
    this.squareShareDialogBtn1 = squareShareDialogBtn1;
    this.squareShareDialogBtn2 = squareShareDialogBtn2;
    this.squareShareDialogBtn3 = squareShareDialogBtn3;
    this.squareShareDialogBtn4 = squareShareDialogBtn4;
    this.squareShareDialogBtn5 = squareShareDialogBtn5;
    this.squareShareDialogBtn6 = squareShareDialogBtn6;
    this.squareShareDialogBtn7 = squareShareDialogBtn7;
    this.squareShareDialogBtn8 = squareShareDialogBtn8;
    this.squareShareDialogBtn9 = squareShareDialogBtn9;
    this.squareShareDialogCancelBtn = squareShareDialogCancelBtn;
    this.squareShareDialogIcon1 = squareShareDialogIcon1;
    this.squareShareDialogIcon2 = squareShareDialogIcon2;
    this.squareShareDialogIcon3 = squareShareDialogIcon3;
    this.squareShareDialogIcon4 = squareShareDialogIcon4;
    this.squareShareDialogIcon5 = squareShareDialogIcon5;
    this.squareShareDialogIcon6 = squareShareDialogIcon6;
    this.squareShareDialogIcon7 = squareShareDialogIcon7;
    this.squareShareDialogIcon8 = squareShareDialogIcon8;
    this.squareShareDialogIcon9 = squareShareDialogIcon9;
    this.squareShareDialogTitle = squareShareDialogTitle;
    this.squareShareDialogTitle1 = squareShareDialogTitle1;
    this.squareShareDialogTitle2 = squareShareDialogTitle2;
    this.squareShareDialogTitle3 = squareShareDialogTitle3;
    this.squareShareDialogTitle4 = squareShareDialogTitle4;
    this.squareShareDialogTitle5 = squareShareDialogTitle5;
    this.squareShareDialogTitle6 = squareShareDialogTitle6;
    this.squareShareDialogTitle7 = squareShareDialogTitle7;
    this.squareShareDialogTitle8 = squareShareDialogTitle8;
    this.squareShareDialogTitle9 = squareShareDialogTitle9;
    this.squareShareDialogTopLL = squareShareDialogTopLL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from the parent
    // while keeping the attach step explicit below.
    View root = inflater.inflate(R.layout.square_share_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Every failed lookup breaks to the statements after this block with id set to that lookup's
    // id; the remaining lookups never run.
    missingId: {
      id = R.id.squareShareDialog_btn1;
      // findChildViewById searches the descendants of rootView; a view with this id but of a class
      // other than LinearLayout throws ClassCastException on assignment instead of breaking out.
      LinearLayout squareShareDialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn1 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn2;
      LinearLayout squareShareDialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn2 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn3;
      LinearLayout squareShareDialogBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn3 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn4;
      LinearLayout squareShareDialogBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn4 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn5;
      LinearLayout squareShareDialogBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn5 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn6;
      LinearLayout squareShareDialogBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn6 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn7;
      LinearLayout squareShareDialogBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn7 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn8;
      LinearLayout squareShareDialogBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn8 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_btn9;
      LinearLayout squareShareDialogBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogBtn9 == null) {
        break missingId;
      }

      // Lookup order is buttons 1 to 9, cancel, icons 1 to 9, the unnumbered title, titles 1 to 9,
      // then topLL; with icon3 and title5 both missing, only icon3 is named.
      id = R.id.squareShareDialog_cancelBtn;
      TextView squareShareDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon1;
      ImageView squareShareDialogIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon1 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon2;
      ImageView squareShareDialogIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon2 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon3;
      ImageView squareShareDialogIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon3 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon4;
      ImageView squareShareDialogIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon4 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon5;
      ImageView squareShareDialogIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon5 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon6;
      ImageView squareShareDialogIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon6 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon7;
      ImageView squareShareDialogIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon7 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon8;
      ImageView squareShareDialogIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon8 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_icon9;
      ImageView squareShareDialogIcon9 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogIcon9 == null) {
        break missingId;
      }

      // Checked before title1, so a layout missing both the unnumbered title and title1 reports
      // squareShareDialog_title.
      id = R.id.squareShareDialog_title;
      TextView squareShareDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle == null) {
        break missingId;
      }

      // Title1 to Title9 are TextViews like the unnumbered title and the cancel control, so
      // swapping any two of these eleven in the constructor call would not be caught by the
      // compiler.
      id = R.id.squareShareDialog_title1;
      TextView squareShareDialogTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle1 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title2;
      TextView squareShareDialogTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle2 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title3;
      TextView squareShareDialogTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle3 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title4;
      TextView squareShareDialogTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle4 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title5;
      TextView squareShareDialogTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle5 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title6;
      TextView squareShareDialogTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle6 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title7;
      TextView squareShareDialogTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle7 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title8;
      TextView squareShareDialogTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle8 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_title9;
      TextView squareShareDialogTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTitle9 == null) {
        break missingId;
      }

      id = R.id.squareShareDialog_topLL;
      LinearLayout squareShareDialogTopLL = ViewBindings.findChildViewById(rootView, id);
      if (squareShareDialogTopLL == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root other than a RelativeLayout throws
      // ClassCastException; the thirty views follow in the constructor's parameter order.
      return new SquareShareDialogBinding((RelativeLayout) rootView, squareShareDialogBtn1,
          squareShareDialogBtn2, squareShareDialogBtn3, squareShareDialogBtn4,
          squareShareDialogBtn5, squareShareDialogBtn6, squareShareDialogBtn7,
          squareShareDialogBtn8, squareShareDialogBtn9, squareShareDialogCancelBtn,
          squareShareDialogIcon1, squareShareDialogIcon2, squareShareDialogIcon3,
          squareShareDialogIcon4, squareShareDialogIcon5, squareShareDialogIcon6,
          squareShareDialogIcon7, squareShareDialogIcon8, squareShareDialogIcon9,
          squareShareDialogTitle, squareShareDialogTitle1, squareShareDialogTitle2,
          squareShareDialogTitle3, squareShareDialogTitle4, squareShareDialogTitle5,
          squareShareDialogTitle6, squareShareDialogTitle7, squareShareDialogTitle8,
          squareShareDialogTitle9, squareShareDialogTopLL);
    }
    // Runs only after a break, with id holding the first unresolved id; getResourceName turns it
    // into the full package:type/entry name, such as one ending in :id/squareShareDialog_icon3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code around bind sees this failure as
    // that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
