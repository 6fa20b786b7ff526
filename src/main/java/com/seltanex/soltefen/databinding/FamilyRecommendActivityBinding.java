/*
 * Binds the family_recommend_activity layout, whose root must be a LinearLayout, to nine typed
 * child views. These include a RecyclerView and two PressTextView controls. inflate creates the
 * tree and calls bind. bind finds each child in declaration order and builds the binding only when
 * all nine exist; otherwise it throws with the missing ID's name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Every field is set once by the private constructor, so the public views are fixed for the
 * binding's lifetime.
 */
public final class FamilyRecommendActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView familyRecommendAvatar;

  @NonNull
  public final TextView familyRecommendDesc;

  @NonNull
  public final PressTextView familyRecommendIgnore;

  @NonNull
  public final PressTextView familyRecommendInvite;

  @NonNull
  public final TextView familyRecommendName;

  @NonNull
  public final TextView familyRecommendPermissionTv;

  @NonNull
  public final TextView familyRecommendPhone;

  /**
   * The RecyclerView is only located here. Its adapter and layout manager still have to be set by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView familyRecommendRv;

  @NonNull
  public final TextView familyRecommendTips;

  private FamilyRecommendActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView familyRecommendAvatar, @NonNull TextView familyRecommendDesc,
      @NonNull PressTextView familyRecommendIgnore, @NonNull PressTextView familyRecommendInvite,
      @NonNull TextView familyRecommendName, @NonNull TextView familyRecommendPermissionTv,
      @NonNull TextView familyRecommendPhone, @NonNull RecyclerView familyRecommendRv,
      @NonNull TextView familyRecommendTips) {
    this.rootView = rootView;
    this.familyRecommendAvatar = familyRecommendAvatar;
    this.familyRecommendDesc = familyRecommendDesc;
    this.familyRecommendIgnore = familyRecommendIgnore;
    this.familyRecommendInvite = familyRecommendInvite;
    this.familyRecommendName = familyRecommendName;
    this.familyRecommendPermissionTv = familyRecommendPermissionTv;
    this.familyRecommendPhone = familyRecommendPhone;
    this.familyRecommendRv = familyRecommendRv;
    this.familyRecommendTips = familyRecommendTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because it would then return the parent rather than the
    // new root. Attaching happens below instead.
    View root = inflater.inflate(R.layout.family_recommend_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecommendActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent, only the first one checked is
    // named.
    missingId: {
      id = R.id.family_recommend_avatar;
      ImageView familyRecommendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.family_recommend_desc;
      TextView familyRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendDesc == null) {
        break missingId;
      }

      id = R.id.family_recommend_ignore;
      // The assignment casts the generic result to PressTextView. A view with this ID of another
      // class throws ClassCastException instead of reaching the missing-ID path.
      PressTextView familyRecommendIgnore = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendIgnore == null) {
        break missingId;
      }

      id = R.id.family_recommend_invite;
      PressTextView familyRecommendInvite = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendInvite == null) {
        break missingId;
      }

      id = R.id.family_recommend_name;
      TextView familyRecommendName = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendName == null) {
        break missingId;
      }

      id = R.id.family_recommend_permission_tv;
      TextView familyRecommendPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendPermissionTv == null) {
        break missingId;
      }

      id = R.id.family_recommend_phone;
      TextView familyRecommendPhone = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendPhone == null) {
        break missingId;
      }

      id = R.id.family_recommend_rv;
      RecyclerView familyRecommendRv = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendRv == null) {
        break missingId;
      }

      id = R.id.family_recommend_tips;
      TextView familyRecommendTips = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendTips == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout. A layout whose root has another type fails here with
      // ClassCastException after all nine lookups have passed.
      return new FamilyRecommendActivityBinding((LinearLayout) rootView, familyRecommendAvatar,
          familyRecommendDesc, familyRecommendIgnore, familyRecommendInvite, familyRecommendName,
          familyRecommendPermissionTv, familyRecommendPhone, familyRecommendRv, familyRecommendTips);
    }
    // Only reached through a break, so id is the ID whose lookup returned null. Its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
