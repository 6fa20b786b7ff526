/*
 * Binds the member_authorized_share_member_item layout, a ConstraintLayout root with six looked-up
 * children, into public fields. inflate creates the view and passes it to bind. bind checks each
 * child id in turn and builds the binding only when all are present; otherwise it throws with the
 * resource name of the first missing id. The root is exposed twice: through getRoot, and through
 * memberAuthorizedShareMemberItemRoot, which bind takes from the root view itself instead of
 * searching for it.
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
 * A view binding for the layout <code>member_authorized_share_member_item.xml</code>.
 * <p>You should generally obtain an instance of this class through the
 * {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)} static method.</p>
 */
public final class MemberAuthorizedShareMemberItemBinding implements ViewBinding {
  /**
   * This is cast from the view passed to bind, so a root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemBtn;

  /**
   * The field is declared as ImageView, so the layout must put an ImageView or a subclass under
   * this id.
   */
  @NonNull
  public final ImageView memberAuthorizedShareMemberItemCb;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemName;

  /**
   * This is always the same object as rootView, so changing its properties also changes what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout memberAuthorizedShareMemberItemRoot;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemTv1;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemTv2;

  @NonNull
  public final TextView memberAuthorizedShareMemberItemTv3;

  /**
   * bind passes the same reference as both rootView and memberAuthorizedShareMemberItemRoot.
   */
  private MemberAuthorizedShareMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView memberAuthorizedShareMemberItemBtn,
      @NonNull ImageView memberAuthorizedShareMemberItemCb,
      @NonNull TextView memberAuthorizedShareMemberItemName,
      @NonNull ConstraintLayout memberAuthorizedShareMemberItemRoot,
      @NonNull TextView memberAuthorizedShareMemberItemTv1,
      @NonNull TextView memberAuthorizedShareMemberItemTv2,
      @NonNull TextView memberAuthorizedShareMemberItemTv3) {
    this.rootView = rootView;
    this.memberAuthorizedShareMemberItemBtn = memberAuthorizedShareMemberItemBtn;
    this.memberAuthorizedShareMemberItemCb = memberAuthorizedShareMemberItemCb;
    this.memberAuthorizedShareMemberItemName = memberAuthorizedShareMemberItemName;
    this.memberAuthorizedShareMemberItemRoot = memberAuthorizedShareMemberItemRoot;
    this.memberAuthorizedShareMemberItemTv1 = memberAuthorizedShareMemberItemTv1;
    this.memberAuthorizedShareMemberItemTv2 = memberAuthorizedShareMemberItemTv2;
    this.memberAuthorizedShareMemberItemTv3 = memberAuthorizedShareMemberItemTv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberAuthorizedShareMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAuthorizedShareMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent only supplies layout params. Attaching is done
    // by hand below, and a true attachToParent with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.member_authorized_share_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static MemberAuthorizedShareMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out and is reported by its id.
    int id;
    missingId: {
      // Children are checked in this order and the first null ends the block, so later ids are
      // never looked up.
      id = R.id.member_authorized_share_member_item_btn;
      TextView memberAuthorizedShareMemberItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemBtn == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_cb;
      ImageView memberAuthorizedShareMemberItemCb = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemCb == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_name;
      TextView memberAuthorizedShareMemberItemName = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemName == null) {
        break missingId;
      }

      // The root's own id is not looked up; the root view is reused by cast. Because this cast
      // sits between lookups, a wrong root class surfaces only if btn, cb and name were all found
      // first. If one of those is missing, its id is reported instead.
      ConstraintLayout memberAuthorizedShareMemberItemRoot = (ConstraintLayout) rootView;

      id = R.id.member_authorized_share_member_item_tv1;
      TextView memberAuthorizedShareMemberItemTv1 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemTv1 == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_tv2;
      TextView memberAuthorizedShareMemberItemTv2 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemTv2 == null) {
        break missingId;
      }

      id = R.id.member_authorized_share_member_item_tv3;
      TextView memberAuthorizedShareMemberItemTv3 = ViewBindings.findChildViewById(rootView, id);
      if (memberAuthorizedShareMemberItemTv3 == null) {
        break missingId;
      }

      return new MemberAuthorizedShareMemberItemBinding((ConstraintLayout) rootView,
          memberAuthorizedShareMemberItemBtn, memberAuthorizedShareMemberItemCb,
          memberAuthorizedShareMemberItemName, memberAuthorizedShareMemberItemRoot,
          memberAuthorizedShareMemberItemTv1, memberAuthorizedShareMemberItemTv2,
          memberAuthorizedShareMemberItemTv3);
    }
    // id holds the last value assigned before the break, which is the id of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
