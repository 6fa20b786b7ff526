/*
 * Wraps layout item_invite_family_guide in a holder with typed fields for its two image views and
 * one text view, beside the ConstraintLayout root. inflate creates the tree and forwards the root
 * to bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one it cannot find.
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

/**
 * The private constructor means an instance can only come from bind, after all three children were
 * found.
 */
public final class ItemInviteFamilyGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView inviteFamilyGuideAvatar;

  @NonNull
  public final ImageView inviteFamilyGuideCb;

  @NonNull
  public final TextView inviteFamilyGuideTv;

  private ItemInviteFamilyGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView inviteFamilyGuideAvatar, @NonNull ImageView inviteFamilyGuideCb,
      @NonNull TextView inviteFamilyGuideTv) {
    this.rootView = rootView;
    this.inviteFamilyGuideAvatar = inviteFamilyGuideAvatar;
    this.inviteFamilyGuideCb = inviteFamilyGuideCb;
    this.inviteFamilyGuideTv = inviteFamilyGuideTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFamilyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFamilyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself; when parent is
    // given, it only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_invite_family_guide, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFamilyGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.invite_family_guide_avatar;
      ImageView inviteFamilyGuideAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideAvatar == null) {
        break missingId;
      }

      id = R.id.invite_family_guide_cb;
      ImageView inviteFamilyGuideCb = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideCb == null) {
        break missingId;
      }

      // Reached only after both image lookups succeeded; if this one fails, id holds
      // R.id.invite_family_guide_tv and the error names it.
      id = R.id.invite_family_guide_tv;
      TextView inviteFamilyGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemInviteFamilyGuideBinding((ConstraintLayout) rootView, inviteFamilyGuideAvatar,
          inviteFamilyGuideCb, inviteFamilyGuideTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
