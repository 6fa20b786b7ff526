/*
 * Binds the item_member_detail_invite layout, whose root is itself a HorizontalRecyclerView. There
 * are no children to look up, so bind only checks and casts the root. It then stores that same
 * object both as the root and as rvInvite.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.HorizontalRecyclerView;

public final class ItemMemberDetailInviteBinding implements ViewBinding {
  @NonNull
  private final HorizontalRecyclerView rootView;

  @NonNull
  public final HorizontalRecyclerView rvInvite;

  private ItemMemberDetailInviteBinding(@NonNull HorizontalRecyclerView rootView,
      @NonNull HorizontalRecyclerView rvInvite) {
    this.rootView = rootView;
    this.rvInvite = rvInvite;
  }

  @Override
  @NonNull
  public HorizontalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberDetailInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberDetailInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_detail_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberDetailInviteBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because no lookup runs that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvInvite and rootView are one object, so changes made through either field act on the same
    // recycler. The cast throws ClassCastException if the root is a different view class.
    HorizontalRecyclerView rvInvite = (HorizontalRecyclerView) rootView;
    return new ItemMemberDetailInviteBinding((HorizontalRecyclerView) rootView, rvInvite);
  }
}
