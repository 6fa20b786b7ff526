/*
 * Gives typed access to the nine child views of the member relation input dialog layout, whose
 * root is a LinearLayout. Either inflate overload builds the tree from the layout and passes its
 * root to bind. bind finds each child by id in field order, throws on the first one missing, and
 * hands the full set to the private constructor. The resulting binding holds fixed references to
 * those views for as long as the caller keeps it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class MemberRelationInputDialogBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its type narrowed to LinearLayout, so callers can
   * use LinearLayout methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final PressTextView memberRelationInputDialogBtn;

  @NonNull
  public final RelativeLayout simpleDialogIconBg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView upgradeConfirmAvatarIv1;

  @NonNull
  public final ImageView upgradeConfirmAvatarIv2;

  /**
   * Declared as a plain View, so bind accepts any view class under this id, and callers get only
   * the View API for it.
   */
  @NonNull
  public final View upgradeConfirmLine;

  @NonNull
  public final TextView upgradeConfirmOtherName;

  private MemberRelationInputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMsg, @NonNull PressTextView memberRelationInputDialogBtn,
      @NonNull RelativeLayout simpleDialogIconBg, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull ImageView upgradeConfirmAvatarIv1,
      @NonNull ImageView upgradeConfirmAvatarIv2, @NonNull View upgradeConfirmLine,
      @NonNull TextView upgradeConfirmOtherName) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.memberRelationInputDialogBtn = memberRelationInputDialogBtn;
    this.simpleDialogIconBg = simpleDialogIconBg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.upgradeConfirmAvatarIv1 = upgradeConfirmAvatarIv1;
    this.upgradeConfirmAvatarIv2 = upgradeConfirmAvatarIv2;
    this.upgradeConfirmLine = upgradeConfirmLine;
    this.upgradeConfirmOtherName = upgradeConfirmOtherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRelationInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate layout params for the root, so its layout_
    // attributes have no effect until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberRelationInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than the parent,
    // while a given parent still supplies layout params; the addView below then attaches it.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.member_relation_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberRelationInputDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Each typed assignment also casts the found view. A view that has the right id but a class
    // other than the declared one throws ClassCastException instead of breaking out. For example,
    // a plain TextView under member_relation_input_dialog_btn fails at the PressTextView
    // assignment.
    missingId: {
      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.member_relation_input_dialog_btn;
      PressTextView memberRelationInputDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberRelationInputDialogBtn == null) {
        break missingId;
      }

      id = R.id.simple_dialog_icon_bg;
      RelativeLayout simpleDialogIconBg = ViewBindings.findChildViewById(rootView, id);
      if (simpleDialogIconBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_confirm_avatar_iv1;
      ImageView upgradeConfirmAvatarIv1 = ViewBindings.findChildViewById(rootView, id);
      if (upgradeConfirmAvatarIv1 == null) {
        break missingId;
      }

      id = R.id.upgrade_confirm_avatar_iv2;
      ImageView upgradeConfirmAvatarIv2 = ViewBindings.findChildViewById(rootView, id);
      if (upgradeConfirmAvatarIv2 == null) {
        break missingId;
      }

      id = R.id.upgrade_confirm_line;
      View upgradeConfirmLine = ViewBindings.findChildViewById(rootView, id);
      if (upgradeConfirmLine == null) {
        break missingId;
      }

      id = R.id.upgrade_confirm_other_name;
      TextView upgradeConfirmOtherName = ViewBindings.findChildViewById(rootView, id);
      if (upgradeConfirmOtherName == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root class
      // throws ClassCastException here.
      return new MemberRelationInputDialogBinding((LinearLayout) rootView, etMsg,
          memberRelationInputDialogBtn, simpleDialogIconBg, tvContent, tvTitle,
          upgradeConfirmAvatarIv1, upgradeConfirmAvatarIv2, upgradeConfirmLine,
          upgradeConfirmOtherName);
    }
    // id holds the first lookup that returned null. If only upgrade_confirm_line is absent, the
    // message names that entry, as package:id/upgrade_confirm_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
