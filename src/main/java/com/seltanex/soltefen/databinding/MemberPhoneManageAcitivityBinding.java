/*
 * Binds the member_phone_manage_acitivity layout to a LinearLayout root and four required child
 * views, one of them a RecyclerView. inflate creates the tree and delegates to bind. bind can also
 * be called on a tree inflated elsewhere, as long as that tree contains every id. The first absent
 * id stops binding with a NullPointerException that names it.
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

public final class MemberPhoneManageAcitivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberPhoneManageAvatarIv;

  @NonNull
  public final TextView memberPhoneManageNameTv;

  /**
   * Only the reference is held here. Its adapter and layout manager are not set by this binding,
   * and a RecyclerView with no layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView memberPhoneManageRv;

  @NonNull
  public final LinearLayout memberPhoneMangeEmpty;

  private MemberPhoneManageAcitivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView memberPhoneManageAvatarIv, @NonNull TextView memberPhoneManageNameTv,
      @NonNull RecyclerView memberPhoneManageRv, @NonNull LinearLayout memberPhoneMangeEmpty) {
    this.rootView = rootView;
    this.memberPhoneManageAvatarIv = memberPhoneManageAvatarIv;
    this.memberPhoneManageNameTv = memberPhoneManageNameTv;
    this.memberPhoneManageRv = memberPhoneManageRv;
    this.memberPhoneMangeEmpty = memberPhoneMangeEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the caller decides where the root is placed.
   */
  @NonNull
  public static MemberPhoneManageAcitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPhoneManageAcitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_phone_manage_acitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids in declaration order. When several are missing, only the first is
   * reported, with member_phone_manage_avatar_iv checked before the rest.
   */
  @NonNull
  public static MemberPhoneManageAcitivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_phone_manage_avatar_iv;
      ImageView memberPhoneManageAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageAvatarIv == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_name_tv;
      TextView memberPhoneManageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageNameTv == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_rv;
      RecyclerView memberPhoneManageRv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageRv == null) {
        break missingId;
      }

      id = R.id.member_phone_mange_empty;
      LinearLayout memberPhoneMangeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneMangeEmpty == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new MemberPhoneManageAcitivityBinding((LinearLayout) rootView,
          memberPhoneManageAvatarIv, memberPhoneManageNameTv, memberPhoneManageRv,
          memberPhoneMangeEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
