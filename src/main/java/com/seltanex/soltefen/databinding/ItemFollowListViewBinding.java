/*
 * Binds the item_follow_list_view layout to five children and to its root, which is exposed again
 * as rootLayout. inflate builds the tree and passes it to bind. bind looks up avatar_iv,
 * close_btn, correlate_btn, name_tv and phone_tv in that order, casts the root to ConstraintLayout
 * and calls the private constructor.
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

public final class ItemFollowListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Typed as TextView, so any TextView, or subclass, carrying the correlate_btn id satisfies the
   * binding.
   */
  @NonNull
  public final TextView correlateBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneTv;

  /**
   * Same object as the private root field, since bind passes the cast rootView for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemFollowListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ImageView closeBtn, @NonNull TextView correlateBtn,
      @NonNull TextView nameTv, @NonNull TextView phoneTv, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeBtn = closeBtn;
    this.correlateBtn = correlateBtn;
    this.nameTv = nameTv;
    this.phoneTv = phoneTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent only shapes layout params; addView below attaches and needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemFollowListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.correlate_btn;
      TextView correlateBtn = ViewBindings.findChildViewById(rootView, id);
      if (correlateBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // The cast comes after the five lookups, so a missing child is reported before a wrong root
      // type raises ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ItemFollowListViewBinding((ConstraintLayout) rootView, avatarIv, closeBtn,
          correlateBtn, nameTv, phoneTv, rootLayout);
    }
    // Example: if name_tv is missing, three lookups pass, id holds name_tv's id, and the
    // NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
