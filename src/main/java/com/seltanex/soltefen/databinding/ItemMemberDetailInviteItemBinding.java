/*
 * Binds the item_member_detail_invite_item layout: a ShadowView root with a content container, two
 * images and a title. Inflation goes through bind, which resolves the four children in order and
 * builds the binding only if none is missing. The public fields stay fixed to those views for
 * callers to update.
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
import com.loopeer.shadow.ShadowView;
import com.noober.background.view.BLImageView;

public final class ItemMemberDetailInviteItemBinding implements ViewBinding {
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final BLImageView ivInviteAdd;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final BLImageView viewInviteAnim;

  private ItemMemberDetailInviteItemBinding(@NonNull ShadowView rootView,
      @NonNull ConstraintLayout clContent, @NonNull BLImageView ivInviteAdd,
      @NonNull TextView tvInviteTitle, @NonNull BLImageView viewInviteAnim) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivInviteAdd = ivInviteAdd;
    this.tvInviteTitle = tvInviteTitle;
    this.viewInviteAnim = viewInviteAnim;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDetailInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDetailInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so inflate returns the layout root that bind requires.
    // Attaching is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.item_member_detail_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDetailInviteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.clContent;
      // clContent is typed as ConstraintLayout, so any ConstraintLayout subclass with this id is
      // accepted. A view of an unrelated class throws ClassCastException.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivInviteAdd;
      BLImageView ivInviteAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteAdd == null) {
        break missingId;
      }

      id = R.id.tvInviteTitle;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.viewInviteAnim;
      BLImageView viewInviteAnim = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteAnim == null) {
        break missingId;
      }

      // The ShadowView cast runs only after all four children resolve. A wrong root class is
      // therefore reported only when no child is missing.
      return new ItemMemberDetailInviteItemBinding((ShadowView) rootView, clContent, ivInviteAdd,
          tvInviteTitle, viewInviteAnim);
    }
    // id is the one lookup that failed. For example, with only viewInviteAnim absent, the first
    // three checks pass and the message names viewInviteAnim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
