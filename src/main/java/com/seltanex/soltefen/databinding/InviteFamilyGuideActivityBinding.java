/*
 * Binds invite_family_guide_activity, whose ConstraintLayout root holds twelve required children.
 * These are a PressImageView, a PressTextView, three TextViews, a RecyclerView, an
 * AnimShowMemberView and five views typed only as View. Callers either inflate the layout or call
 * bind on a tree that is already inflated, and both routes end in bind. bind checks each child in
 * declaration order and either builds the binding or throws for the first absent ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.AnimShowMemberView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class InviteFamilyGuideActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers get layout-specific methods without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressImageView backImageView;

  @NonNull
  public final TextView inviteFamilyGuideDescTv;

  @NonNull
  public final PressTextView inviteFamilyGuideSkipBtn;

  @NonNull
  public final TextView inviteFamilyGuideTitleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AnimShowMemberView registerCreateBabyImg1Iv;

  @NonNull
  public final TextView tvTip;

  /**
   * view1 through view5 are typed as plain View. bind therefore accepts any widget class at those
   * IDs, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Takes thirteen views in the order bind finds them, root first. Only bind calls it.
   */
  private InviteFamilyGuideActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressImageView backImageView, @NonNull TextView inviteFamilyGuideDescTv,
      @NonNull PressTextView inviteFamilyGuideSkipBtn, @NonNull TextView inviteFamilyGuideTitleTv,
      @NonNull RecyclerView recyclerView, @NonNull AnimShowMemberView registerCreateBabyImg1Iv,
      @NonNull TextView tvTip, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.inviteFamilyGuideDescTv = inviteFamilyGuideDescTv;
    this.inviteFamilyGuideSkipBtn = inviteFamilyGuideSkipBtn;
    this.inviteFamilyGuideTitleTv = inviteFamilyGuideTitleTv;
    this.recyclerView = recyclerView;
    this.registerCreateBabyImg1Iv = registerCreateBabyImg1Iv;
    this.tvTip = tvTip;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFamilyGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params, and the caller must attach
    // getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFamilyGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives the
    // layout's own ConstraintLayout root.
    View root = inflater.inflate(R.layout.invite_family_guide_activity, parent, false);
    // attachToParent may be true only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFamilyGuideActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup. Falling out of it reaches the
    // throw below, while success returns from inside the block.
    missingId: {
      id = R.id.back_image_view;
      // The generic findChildViewById result is cast on assignment. A view of another class at
      // this ID fails with ClassCastException here instead of taking the missing-ID path.
      PressImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.invite_family_guide_desc_tv;
      TextView inviteFamilyGuideDescTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideDescTv == null) {
        break missingId;
      }

      id = R.id.invite_family_guide_skip_btn;
      PressTextView inviteFamilyGuideSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideSkipBtn == null) {
        break missingId;
      }

      id = R.id.invite_family_guide_title_tv;
      TextView inviteFamilyGuideTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteFamilyGuideTitleTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.register_create_baby_img_1_iv;
      AnimShowMemberView registerCreateBabyImg1Iv = ViewBindings.findChildViewById(rootView, id);
      if (registerCreateBabyImg1Iv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // view_1 to view_5 are checked last. If one of them and an earlier child are both absent,
      // the earlier child's ID is the one reported.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // rootView must really be a ConstraintLayout, or this cast throws ClassCastException after
      // all twelve lookups have succeeded.
      return new InviteFamilyGuideActivityBinding((ConstraintLayout) rootView, backImageView,
          inviteFamilyGuideDescTv, inviteFamilyGuideSkipBtn, inviteFamilyGuideTitleTv, recyclerView,
          registerCreateBabyImg1Iv, tvTip, view1, view2, view3, view4, view5);
    }
    // Example: if only view_3 is absent, the first nine lookups succeed and the tenth breaks with
    // id equal to R.id.view_3, so the message names view_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
