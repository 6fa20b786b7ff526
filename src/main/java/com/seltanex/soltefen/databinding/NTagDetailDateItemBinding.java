/*
 * Binds R.layout.n_tag_detail_date_item, a ConstraintLayout root, to four required children: a
 * PressImageView, a divider View and two TextViews. inflate creates the tree and delegates to
 * bind. bind checks each child in declaration order and builds the binding only when all are
 * present. A binding's fields never change after construction.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class NTagDetailDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView batchBtn;

  @NonNull
  public final View nTagDetailDateItemLeftDivider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateAge;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private NTagDetailDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView batchBtn, @NonNull View nTagDetailDateItemLeftDivider,
      @NonNull TextView tvDate, @NonNull TextView tvDateAge) {
    this.rootView = rootView;
    this.batchBtn = batchBtn;
    this.nTagDetailDateItemLeftDivider = nTagDetailDateItemLeftDivider;
    this.tvDate = tvDate;
    this.tvDateAge = tvDateAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagDetailDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params from XML are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagDetailDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches. addView below attaches instead, and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.n_tag_detail_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagDetailDateItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failing ID survives the break.
    int id;
    missingId: {
      // Lookups run batchBtn, divider, tvDate, tvDateAge. The first null skips the remaining ones.
      id = R.id.batch_btn;
      PressImageView batchBtn = ViewBindings.findChildViewById(rootView, id);
      if (batchBtn == null) {
        break missingId;
      }

      id = R.id.n_tag_detail_date_item_left_divider;
      View nTagDetailDateItemLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailDateItemLeftDivider == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_age;
      TextView tvDateAge = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAge == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check. A root of another type throws
      // ClassCastException even when all children exist.
      return new NTagDetailDateItemBinding((ConstraintLayout) rootView, batchBtn,
          nTagDetailDateItemLeftDivider, tvDate, tvDateAge);
    }
    // For example, a layout lacking only tv_date_age reaches here with id equal to
    // R.id.tv_date_age, and getResourceName gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
