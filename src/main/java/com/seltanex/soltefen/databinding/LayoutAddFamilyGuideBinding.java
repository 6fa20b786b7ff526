/*
 * Binds the layout_add_family_guide layout, whose LinearLayout root is exposed twice: as the
 * private root behind getRoot and as the public layoutAddFamilyGuide field. Only the add_member
 * child is looked up, and a missing one stops bind with a NullPointerException naming it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class LayoutAddFamilyGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView addMember;

  @NonNull
  public final LinearLayout layoutAddFamilyGuide;

  private LayoutAddFamilyGuideBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView addMember, @NonNull LinearLayout layoutAddFamilyGuide) {
    this.rootView = rootView;
    this.addMember = addMember;
    this.layoutAddFamilyGuide = layoutAddFamilyGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddFamilyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddFamilyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. When attachToParent is
    // true, the root is added by hand and the parent must not be null.
    View root = inflater.inflate(R.layout.layout_add_family_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddFamilyGuideBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_member;
      PressTextView addMember = ViewBindings.findChildViewById(rootView, id);
      if (addMember == null) {
        break missingId;
      }

      // This field is the root itself rather than a child lookup, because findChildViewById
      // searches only below the given view and would not match the root. Both references point at
      // the same LinearLayout.
      LinearLayout layoutAddFamilyGuide = (LinearLayout) rootView;

      return new LayoutAddFamilyGuideBinding((LinearLayout) rootView, addMember,
          layoutAddFamilyGuide);
    }
    // This is reached only through the single break above, so id here is always R.id.add_member.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
