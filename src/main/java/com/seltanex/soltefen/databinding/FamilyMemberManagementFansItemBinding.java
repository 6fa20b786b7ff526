/*
 * Binds one fans list item layout, whose root is a FrameLayout, to a holder with a LinearLayout
 * and a TextView found beneath it. inflate creates the tree from the layout resource and calls
 * bind. bind checks both views in order and throws NullPointerException naming the first absent
 * id, so a returned binding has both fields set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyMemberManagementFansItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout familyManagementFansBtn;

  @NonNull
  public final TextView familyManagementFansTv;

  private FamilyMemberManagementFansItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout familyManagementFansBtn, @NonNull TextView familyManagementFansTv) {
    this.rootView = rootView;
    this.familyManagementFansBtn = familyManagementFansBtn;
    this.familyManagementFansTv = familyManagementFansTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberManagementFansItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberManagementFansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the caller attaches the view itself, as a RecyclerView adapter does, attachToParent
    // should be false. Passing true adds the item to parent right away.
    View root = inflater.inflate(R.layout.family_member_management_fans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberManagementFansItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_management_fans_btn;
      LinearLayout familyManagementFansBtn = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementFansBtn == null) {
        break missingId;
      }

      // Reached only when the button was found; if the text view is missing, id now holds its id
      // for the message below.
      id = R.id.family_management_fans_tv;
      TextView familyManagementFansTv = ViewBindings.findChildViewById(rootView, id);
      if (familyManagementFansTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new FamilyMemberManagementFansItemBinding((FrameLayout) rootView, familyManagementFansBtn,
          familyManagementFansTv);
    }
    // getResourceName returns the full package:type/entry name and throws
    // Resources.NotFoundException if id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
