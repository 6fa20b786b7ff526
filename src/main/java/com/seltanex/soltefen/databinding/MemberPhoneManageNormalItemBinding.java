/*
 * Binds the member_phone_manage_normal_item layout, a FrameLayout root with two required
 * TextViews. inflate creates the tree and calls bind, which looks up both views and returns a
 * binding only if both exist.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Keeps only the root and the two text views, and unlike the edit item binding it has no separate
 * field for the root.
 */
public final class MemberPhoneManageNormalItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memberPhoneManageNormalMark;

  @NonNull
  public final TextView memberPhoneManageNormalTitleTv;

  private MemberPhoneManageNormalItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView memberPhoneManageNormalMark,
      @NonNull TextView memberPhoneManageNormalTitleTv) {
    this.rootView = rootView;
    this.memberPhoneManageNormalMark = memberPhoneManageNormalMark;
    this.memberPhoneManageNormalTitleTv = memberPhoneManageNormalTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPhoneManageNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach. When attachToParent is true, the root is added by hand,
   * which needs a non-null parent.
   */
  @NonNull
  public static MemberPhoneManageNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_phone_manage_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs two lookups in order, and id tracks the current one so the error path can name it. If
   * both views are missing, only member_phone_manage_normal_mark is reported, because the first
   * break skips the second lookup.
   */
  @NonNull
  public static MemberPhoneManageNormalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.member_phone_manage_normal_mark;
      TextView memberPhoneManageNormalMark = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageNormalMark == null) {
        break missingId;
      }

      id = R.id.member_phone_manage_normal_title_tv;
      TextView memberPhoneManageNormalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneManageNormalTitleTv == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and a root of another type raises ClassCastException
      // instead of the missing-id exception.
      return new MemberPhoneManageNormalItemBinding((FrameLayout) rootView,
          memberPhoneManageNormalMark, memberPhoneManageNormalTitleTv);
    }
    // getResourceName yields the full package:type/name string that the message uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
