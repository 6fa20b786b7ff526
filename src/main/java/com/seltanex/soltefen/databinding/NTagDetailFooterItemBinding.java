/*
 * Binds the footer layout R.layout.n_tag_detail_footer_item, a ConstraintLayout root, to a divider
 * View and a TextView. inflate builds the tree and calls bind. bind returns a binding only when
 * both children exist, and otherwise throws naming the missing ID.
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

public final class NTagDetailFooterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View nTagDetailFootItemLeftDivider;

  @NonNull
  public final TextView tvAddDes;

  private NTagDetailFooterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View nTagDetailFootItemLeftDivider, @NonNull TextView tvAddDes) {
    this.rootView = rootView;
    this.nTagDetailFootItemLeftDivider = nTagDetailFootItemLeftDivider;
    this.tvAddDes = tvAddDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NTagDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so XML layout params of the root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NTagDetailFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView below handles attachToParent, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.n_tag_detail_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NTagDetailFooterItemBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so a break can report it.
    int id;
    missingId: {
      id = R.id.n_tag_detail_foot_item_left_divider;
      View nTagDetailFootItemLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (nTagDetailFootItemLeftDivider == null) {
        break missingId;
      }

      // Reached only when the divider was found. If tv_add_des is then missing, id equals
      // R.id.tv_add_des in the message.
      id = R.id.tv_add_des;
      TextView tvAddDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDes == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after both lookups, so a missing child is reported before a
      // wrong root type.
      return new NTagDetailFooterItemBinding((ConstraintLayout) rootView,
          nTagDetailFootItemLeftDivider, tvAddDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
