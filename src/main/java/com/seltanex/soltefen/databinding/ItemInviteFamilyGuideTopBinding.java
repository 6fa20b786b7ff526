/*
 * Binds the item_invite_family_guide_top layout, whose ShadowView root holds six required
 * children. Inflation always runs through bind, which checks the children in declaration order and
 * stops at the first one absent. Only a fully resolved tree reaches the private constructor, so
 * every public field is non-null for the life of the binding. Callers fill the title, description,
 * avatar and images through these fields.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;

public final class ItemInviteFamilyGuideTopBinding implements ViewBinding {
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final BLConstraintLayout clContent;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final BLImageView ivInviteAdd;

  @NonNull
  public final TextView tvInviteDesc;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final BLImageView viewInviteAnim;

  private ItemInviteFamilyGuideTopBinding(@NonNull ShadowView rootView,
      @NonNull BLConstraintLayout clContent, @NonNull ImageView ivAvatar,
      @NonNull BLImageView ivInviteAdd, @NonNull TextView tvInviteDesc,
      @NonNull TextView tvInviteTitle, @NonNull BLImageView viewInviteAnim) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAvatar = ivAvatar;
    this.ivInviteAdd = ivInviteAdd;
    this.tvInviteDesc = tvInviteDesc;
    this.tvInviteTitle = tvInviteTitle;
    this.viewInviteAnim = viewInviteAnim;
  }

  @Override
  @NonNull
  public ShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFamilyGuideTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is attached nowhere, which
    // suits a view that will be added later by other code.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFamilyGuideTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so inflate returns the layout root. If attachToParent
    // were passed straight through, inflate would return the parent, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.item_invite_family_guide_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFamilyGuideTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.clContent;
      BLConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The result is assigned as an ImageView, so a view with this id of another class fails with
      // ClassCastException instead of the missing-view exception.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivInviteAdd;
      BLImageView ivInviteAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteAdd == null) {
        break missingId;
      }

      id = R.id.tvInviteDesc;
      TextView tvInviteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDesc == null) {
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

      // The root is cast to ShadowView only after all six lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ItemInviteFamilyGuideTopBinding((ShadowView) rootView, clContent, ivAvatar,
          ivInviteAdd, tvInviteDesc, tvInviteTitle, viewInviteAnim);
    }
    // id is the id whose lookup came back null. For example, if the first three children exist but
    // tvInviteDesc does not, the exception names tvInviteDesc and the later children are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
