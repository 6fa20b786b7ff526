/*
 * Binds the member_phone_manage_edit_item layout: a FrameLayout root plus five required child
 * views, one typed as a plain View and one as an EditText. Both inflate overloads build the tree
 * and pass it to bind, which stores the root both as rootView and as memberPhoneManageEditRoot.
 * bind fails fast with a NullPointerException that names the first absent id, so every field of a
 * returned binding is non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class MemberPhoneManageEditItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView memberPhoneManageEditCb;

  /**
   * Typed only as View, so any widget class under this id passes the lookup, and callers get only
   * the base View methods.
   */
  @NonNull
  public final View memberPhoneManageEditFakeView;

  @NonNull
  public final ImageView memberPhoneManageEditIv;

  /**
   * The same object as rootView, assigned in bind by a cast instead of a lookup.
   */
  @NonNull
  public final FrameLayout memberPhoneManageEditRoot;

  @NonNull
  public final TextView memberPhoneManageEditTips;

  /**
   * Typed as EditText, so the lookup result is checked against that type on assignment, and a
   * different widget under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText memberPhoneManageEditTitleTv;

  private MemberPhoneManageEditItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView memberPhoneManageEditCb, @NonNull View memberPhoneManageEditFakeView,
      @NonNull ImageView memberPhoneManageEditIv,
      @NonNull FrameLayout memberPhoneManageEditRoot,
      @NonNull TextView memberPhoneManageEditTips,
      @NonNull EditText memberPhoneManageEditTitleTv) {
    this.rootView = rootView;
    this.memberPhoneManageEditCb = memberPhoneManageEditCb;
    this.memberPhoneManageEditFakeView = memberPhoneManageEditFakeView;
    this.memberPhoneManageEditIv = memberPhoneManageEditIv;
    this.memberPhoneManageEditRoot = memberPhoneManageEditRoot;
    this.memberPhoneManageEditTips = memberPhoneManageEditTips;
    this.memberPhoneManageEditTitleTv = memberPhoneManageEditTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPhoneManageEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes the root's LayoutParams during inflation. Attaching happens
   * afterwards through addView, and it needs a non-null parent.
   */
  @NonNull
  public static MemberPhoneManageEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_phone_manage_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the cb view, the fake view and the iv view, then the tips and title views. The root
   * field is filled between the iv and tips lookups with no null check, because a cast of the
   * non-null root cannot produce null.
   */
  @NonNull
  public static MemberPhoneManageEditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_phone_manage_edit_cb;
      ImageView memberPhoneManageEditCb = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageEditCb == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_edit_fake_view;
      View memberPhoneManageEditFakeView = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageEditFakeView == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_edit_iv;
      ImageView memberPhoneManageEditIv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageEditIv == null) {
        break missingId;
      }

      // Taken by cast because the child lookup never matches the view it starts from. The cast
      // fails with ClassCastException if the root is not a FrameLayout.
      FrameLayout memberPhoneManageEditRoot = (FrameLayout) rootView;

      id = R.id.member_phone_manage_edit_tips;
      TextView memberPhoneManageEditTips = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageEditTips == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_edit_title_tv;
      EditText memberPhoneManageEditTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageEditTitleTv == null) {
        break missingId;
      }

      return new MemberPhoneManageEditItemBinding((FrameLayout) rootView, memberPhoneManageEditCb,
          memberPhoneManageEditFakeView, memberPhoneManageEditIv, memberPhoneManageEditRoot,
          memberPhoneManageEditTips, memberPhoneManageEditTitleTv);
    }
    // id still holds the id of the failed lookup. For example, if only the tips view is missing,
    // the three earlier lookups pass and the message names member_phone_manage_edit_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
