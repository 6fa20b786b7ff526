/*
 * Binds the simple_dialog layout, a LinearLayout root with fourteen children found by id:
 * PressTextView buttons, text views, plain divider views, an icon with its frame and the
 * horiBtnLayout row. inflate builds the tree and passes its root to bind. bind checks the children
 * in a fixed order and throws a NullPointerException naming the first missing id. Every field is
 * final and non-null, so callers can use any view without null checks. A layout that lacks any one
 * of them cannot be bound at all.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class SimpleDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout only after all fourteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout horiBtnLayout;

  @NonNull
  public final PressTextView simpleDialogBtn1;

  @NonNull
  public final PressTextView simpleDialogBtn2;

  @NonNull
  public final PressTextView simpleDialogBtn3;

  @NonNull
  public final TextView simpleDialogContent;

  /**
   * The dividers are held as plain View, so a view of any type that carries the id satisfies the
   * binding.
   */
  @NonNull
  public final View simpleDialogDivider1;

  @NonNull
  public final View simpleDialogDivider2;

  @NonNull
  public final View simpleDialogDivider3;

  @NonNull
  public final PressTextView simpleDialogHoriBtn1;

  @NonNull
  public final PressTextView simpleDialogHoriBtn2;

  @NonNull
  public final View simpleDialogHoriDivider1;

  @NonNull
  public final ImageView simpleDialogIcon;

  @NonNull
  public final FrameLayout simpleDialogIconBg;

  @NonNull
  public final TextView simpleDialogTitle;

  private SimpleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horiBtnLayout, @NonNull PressTextView simpleDialogBtn1,
      @NonNull PressTextView simpleDialogBtn2, @NonNull PressTextView simpleDialogBtn3,
      @NonNull TextView simpleDialogContent, @NonNull View simpleDialogDivider1,
      @NonNull View simpleDialogDivider2, @NonNull View simpleDialogDivider3,
      @NonNull PressTextView simpleDialogHoriBtn1, @NonNull PressTextView simpleDialogHoriBtn2,
      @NonNull View simpleDialogHoriDivider1, @NonNull ImageView simpleDialogIcon,
      @NonNull FrameLayout simpleDialogIconBg, @NonNull TextView simpleDialogTitle) {
    this.rootView = rootView;
    this.horiBtnLayout = horiBtnLayout;
    this.simpleDialogBtn1 = simpleDialogBtn1;
    this.simpleDialogBtn2 = simpleDialogBtn2;
    this.simpleDialogBtn3 = simpleDialogBtn3;
    this.simpleDialogContent = simpleDialogContent;
    this.simpleDialogDivider1 = simpleDialogDivider1;
    this.simpleDialogDivider2 = simpleDialogDivider2;
    this.simpleDialogDivider3 = simpleDialogDivider3;
    this.simpleDialogHoriBtn1 = simpleDialogHoriBtn1;
    this.simpleDialogHoriBtn2 = simpleDialogHoriBtn2;
    this.simpleDialogHoriDivider1 = simpleDialogHoriDivider1;
    this.simpleDialogIcon = simpleDialogIcon;
    this.simpleDialogIconBg = simpleDialogIconBg;
    this.simpleDialogTitle = simpleDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no layout params and the root is not
    // attached; the caller must add getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // attaching. A true attachToParent needs a non-null parent, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.simple_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return with id still holding the failing lookup. For example, if every
    // view up to simple_dialog_divider3 is found but simple_dialog_hori_btn1 is not, the message
    // names simple_dialog_hori_btn1. The remaining four ids, through simple_dialog_title, are
    // never searched.
    missingId: {
      id = R.id.hori_btn_layout;
      LinearLayout horiBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (horiBtnLayout == null) {
        break missingId;
      }

      id = R.id.simple_dialog_btn1;
      // findChildViewById is generic, so a view that has this id but is not a PressTextView throws
      // ClassCastException on this assignment rather than producing the missing-view message.
      PressTextView simpleDialogBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogBtn1 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_btn2;
      PressTextView simpleDialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogBtn2 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_btn3;
      PressTextView simpleDialogBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogBtn3 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_content;
      // A missing content view stops binding even when the title and buttons exist, because every
      // lookup is required.
      TextView simpleDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogContent == null) {
        break missingId;
      }

      id = R.id.simple_dialog_divider1;
      View simpleDialogDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogDivider1 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_divider2;
      View simpleDialogDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogDivider2 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_divider3;
      View simpleDialogDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogDivider3 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_hori_btn1;
      PressTextView simpleDialogHoriBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogHoriBtn1 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_hori_btn2;
      PressTextView simpleDialogHoriBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogHoriBtn2 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_hori_divider1;
      View simpleDialogHoriDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogHoriDivider1 == null) {
        break missingId;
      }

      id = R.id.simple_dialog_icon;
      ImageView simpleDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogIcon == null) {
        break missingId;
      }

      id = R.id.simple_dialog_icon_bg;
      FrameLayout simpleDialogIconBg = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogIconBg == null) {
        break missingId;
      }

      id = R.id.simple_dialog_title;
      TextView simpleDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root of another type therefore
      // surfaces as ClassCastException, and only once the children are complete.
      return new SimpleDialogBinding((LinearLayout) rootView, horiBtnLayout, simpleDialogBtn1,
          simpleDialogBtn2, simpleDialogBtn3, simpleDialogContent, simpleDialogDivider1,
          simpleDialogDivider2, simpleDialogDivider3, simpleDialogHoriBtn1, simpleDialogHoriBtn2,
          simpleDialogHoriDivider1, simpleDialogIcon, simpleDialogIconBg, simpleDialogTitle);
    }
    // getResourceName converts the int id into its package:type/entry name for the message. This
    // line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
