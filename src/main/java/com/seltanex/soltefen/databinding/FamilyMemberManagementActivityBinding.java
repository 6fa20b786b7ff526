/*
 * Binds the family member management activity layout to typed fields. inflate builds the view tree
 * from the layout resource and hands the root to bind. bind looks up the one required RecyclerView
 * and wraps the root and the list in a holder whose fields are final. Callers use getRoot as the
 * content view and the public field for the list. bind can also be called on a tree that was
 * inflated elsewhere.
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

public final class FamilyMemberManagementActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView familyMemberManagementRv;

  private FamilyMemberManagementActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView familyMemberManagementRv) {
    this.rootView = rootView;
    this.familyMemberManagementRv = familyMemberManagementRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberManagementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberManagementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view yet; attaching happens just below, and only when asked.
    View root = inflater.inflate(R.layout.family_member_management_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberManagementActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.family_member_management_rv;
      RecyclerView familyMemberManagementRv = ViewBindings.findChildViewById(rootView, id);
      // A missing list jumps past the return to the throw, and id still holds the list's id for
      // the message.
      if (familyMemberManagementRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new FamilyMemberManagementActivityBinding((LinearLayout) rootView,
          familyMemberManagementRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
