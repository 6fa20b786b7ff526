/*
 * Binds the family member status list layout. inflate builds the tree, and bind finds the single
 * required RecyclerView below a LinearLayout root. It returns a holder with final fields, or
 * throws NullPointerException with the missing id's resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyMemberStatusListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView familyMemberStatusRv;

  private FamilyMemberStatusListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView familyMemberStatusRv) {
    this.rootView = rootView;
    this.familyMemberStatusRv = familyMemberStatusRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached below only when asked, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.family_member_status_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberStatusListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_member_status_rv;
      RecyclerView familyMemberStatusRv = ViewBindings.findChildViewById(rootView, id);
      // If the list is absent, the break skips the return and the throw reports this id.
      if (familyMemberStatusRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new FamilyMemberStatusListBinding((LinearLayout) rootView, familyMemberStatusRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
