/*
 * Wraps one inflated item_invite_family_guide_normal layout. The two inflate methods build the
 * view tree and pass it to bind, which looks up the four required children by id and hands them,
 * with the root, to the private constructor. A binding is therefore only ever created when every
 * child was found. Its public fields keep fixed references that callers update directly.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.loopeer.shadow.ShadowView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;

public final class ItemInviteFamilyGuideNormalBinding implements ViewBinding {
  @NonNull
  private final ShadowView rootView;

  @NonNull
  public final BLConstraintLayout clContent;

  @NonNull
  public final BLImageView ivInviteAdd;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final BLImageView viewInviteAnim;

  private ItemInviteFamilyGuideNormalBinding(@NonNull ShadowView rootView,
      @NonNull BLConstraintLayout clContent, @NonNull BLImageView ivInviteAdd,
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
  public static ItemInviteFamilyGuideNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFamilyGuideNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent only lets the root's layout params
    // come from it, and inflate returns the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.item_invite_family_guide_normal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFamilyGuideNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.clContent;
      BLConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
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

      // This cast throws ClassCastException if the layout root is not a ShadowView. Each typed
      // lookup above throws the same exception, rather than the missing-view one, when a view has
      // the right id but the wrong class.
      return new ItemInviteFamilyGuideNormalBinding((ShadowView) rootView, clContent, ivInviteAdd,
          tvInviteTitle, viewInviteAnim);
    }
    // This line is reached only through a break, so id still holds the last id tried. If clContent
    // and ivInviteAdd were found but tvInviteTitle was not, the message names tvInviteTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
