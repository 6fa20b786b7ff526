/*
 * Binds the vaccines_table_item layout to 20 typed public fields plus the LinearLayout root.
 * inflate creates the tree and passes it to bind, which looks up each required child by id in a
 * fixed order and stops at the first absent one, throwing with its resource name. The six
 * VaccinesInfoItem slots, vtiVii1 to vtiVii6, are paired with five separator views, vtiVii1Line to
 * vtiVii5Line; the sixth has no line. The object is built only after every lookup succeeds, so
 * each field can be used without a null check.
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
import com.seltanex.soltefen.views.baby.vaccine.VaccinesInfoItem;

public final class VaccinesTableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View vtiBottomLine;

  @NonNull
  public final ImageView vtiCheckBox;

  /**
   * Holds the same object as the root, not a child; bind takes it from rootView instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout vtiLl;

  @NonNull
  public final RelativeLayout vtiTimeLL;

  @NonNull
  public final TextView vtiTimeTV;

  @NonNull
  public final ImageView vtiTimeTVArror;

  @NonNull
  public final TextView vtiTimeTVTitle;

  /**
   * VaccinesInfoItem is a custom view. Each vti_vii slot in the layout must be that class, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VaccinesInfoItem vtiVii1;

  /**
   * The line fields are plain Views, paired by number with vtiVii1 to vtiVii5.
   */
  @NonNull
  public final View vtiVii1Line;

  @NonNull
  public final VaccinesInfoItem vtiVii2;

  @NonNull
  public final View vtiVii2Line;

  @NonNull
  public final VaccinesInfoItem vtiVii3;

  @NonNull
  public final View vtiVii3Line;

  @NonNull
  public final VaccinesInfoItem vtiVii4;

  @NonNull
  public final View vtiVii4Line;

  @NonNull
  public final VaccinesInfoItem vtiVii5;

  @NonNull
  public final View vtiVii5Line;

  @NonNull
  public final VaccinesInfoItem vtiVii6;

  /**
   * A LinearLayout found by id among the root's descendants, separate from the root itself.
   */
  @NonNull
  public final LinearLayout vtiViiLL;

  @NonNull
  public final TextView vtiViiLLTitle;

  /**
   * Arguments follow field order. bind passes the root object twice, once as rootView and once as
   * vtiLl.
   */
  private VaccinesTableItemBinding(@NonNull LinearLayout rootView, @NonNull View vtiBottomLine,
      @NonNull ImageView vtiCheckBox, @NonNull LinearLayout vtiLl,
      @NonNull RelativeLayout vtiTimeLL, @NonNull TextView vtiTimeTV,
      @NonNull ImageView vtiTimeTVArror, @NonNull TextView vtiTimeTVTitle,
      @NonNull VaccinesInfoItem vtiVii1, @NonNull View vtiVii1Line,
      @NonNull VaccinesInfoItem vtiVii2, @NonNull View vtiVii2Line,
      @NonNull VaccinesInfoItem vtiVii3, @NonNull View vtiVii3Line,
      @NonNull VaccinesInfoItem vtiVii4, @NonNull View vtiVii4Line,
      @NonNull VaccinesInfoItem vtiVii5, @NonNull View vtiVii5Line,
      @NonNull VaccinesInfoItem vtiVii6, @NonNull LinearLayout vtiViiLL,
      @NonNull TextView vtiViiLLTitle) {
    this.rootView = rootView;
    this.vtiBottomLine = vtiBottomLine;
    this.vtiCheckBox = vtiCheckBox;
    this.vtiLl = vtiLl;
    this.vtiTimeLL = vtiTimeLL;
    this.vtiTimeTV = vtiTimeTV;
    this.vtiTimeTVArror = vtiTimeTVArror;
    this.vtiTimeTVTitle = vtiTimeTVTitle;
    this.vtiVii1 = vtiVii1;
    this.vtiVii1Line = vtiVii1Line;
    this.vtiVii2 = vtiVii2;
    this.vtiVii2Line = vtiVii2Line;
    this.vtiVii3 = vtiVii3;
    this.vtiVii3Line = vtiVii3Line;
    this.vtiVii4 = vtiVii4;
    this.vtiVii4Line = vtiVii4Line;
    this.vtiVii5 = vtiVii5;
    this.vtiVii5Line = vtiVii5Line;
    this.vtiVii6 = vtiVii6;
    this.vtiViiLL = vtiViiLL;
    this.vtiViiLLTitle = vtiViiLLTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccinesTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccinesTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vaccines_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccinesTableItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break leaves it on the first missing view. 19 ids are
    // searched, and vtiLl is not among them.
    int id;
    missingId: {
      id = R.id.vti_bottomLine;
      View vtiBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vtiBottomLine == null) {
        break missingId;
      }

      id = R.id.vti_checkBox;
      ImageView vtiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vtiCheckBox == null) {
        break missingId;
      }

      // vtiLl is the root itself, cast rather than searched, so it can never be the missing view.
      // If the root is not a LinearLayout, this cast throws ClassCastException before any later
      // lookup runs.
      LinearLayout vtiLl = (LinearLayout) rootView;

      id = R.id.vti_timeLL;
      RelativeLayout vtiTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (vtiTimeLL == null) {
        break missingId;
      }

      id = R.id.vti_timeTV;
      TextView vtiTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (vtiTimeTV == null) {
        break missingId;
      }

      id = R.id.vti_timeTVArror;
      ImageView vtiTimeTVArror = ViewBindings.findChildViewById(rootView, id);
      if (vtiTimeTVArror == null) {
        break missingId;
      }

      id = R.id.vti_timeTVTitle;
      TextView vtiTimeTVTitle = ViewBindings.findChildViewById(rootView, id);
      if (vtiTimeTVTitle == null) {
        break missingId;
      }

      // Items and lines are checked interleaved, each item before its line. For example, if both
      // vti_vii3 and vti_vii2Line are missing, vti_vii2Line is checked first and the message names
      // it.
      id = R.id.vti_vii1;
      VaccinesInfoItem vtiVii1 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii1 == null) {
        break missingId;
      }

      id = R.id.vti_vii1Line;
      View vtiVii1Line = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii1Line == null) {
        break missingId;
      }

      id = R.id.vti_vii2;
      VaccinesInfoItem vtiVii2 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii2 == null) {
        break missingId;
      }

      id = R.id.vti_vii2Line;
      View vtiVii2Line = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii2Line == null) {
        break missingId;
      }

      id = R.id.vti_vii3;
      VaccinesInfoItem vtiVii3 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii3 == null) {
        break missingId;
      }

      id = R.id.vti_vii3Line;
      View vtiVii3Line = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii3Line == null) {
        break missingId;
      }

      id = R.id.vti_vii4;
      VaccinesInfoItem vtiVii4 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii4 == null) {
        break missingId;
      }

      id = R.id.vti_vii4Line;
      View vtiVii4Line = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii4Line == null) {
        break missingId;
      }

      id = R.id.vti_vii5;
      VaccinesInfoItem vtiVii5 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii5 == null) {
        break missingId;
      }

      id = R.id.vti_vii5Line;
      View vtiVii5Line = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii5Line == null) {
        break missingId;
      }

      // vti_vii6 has no line partner, so the next check goes straight to vti_viiLL.
      id = R.id.vti_vii6;
      VaccinesInfoItem vtiVii6 = ViewBindings.findChildViewById(rootView, id);
      if (vtiVii6 == null) {
        break missingId;
      }

      id = R.id.vti_viiLL;
      LinearLayout vtiViiLL = ViewBindings.findChildViewById(rootView, id);
      if (vtiViiLL == null) {
        break missingId;
      }

      id = R.id.vti_viiLLTitle;
      TextView vtiViiLLTitle = ViewBindings.findChildViewById(rootView, id);
      if (vtiViiLLTitle == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned a view.
      return new VaccinesTableItemBinding((LinearLayout) rootView, vtiBottomLine, vtiCheckBox,
          vtiLl, vtiTimeLL, vtiTimeTV, vtiTimeTVArror, vtiTimeTVTitle, vtiVii1, vtiVii1Line,
          vtiVii2, vtiVii2Line, vtiVii3, vtiVii3Line, vtiVii4, vtiVii4Line, vtiVii5, vtiVii5Line,
          vtiVii6, vtiViiLL, vtiViiLLTitle);
    }
    // getResourceName turns the failing id into package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
