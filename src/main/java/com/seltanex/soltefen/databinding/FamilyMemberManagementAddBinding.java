/*
 * Binds the add-member panel layout. inflate builds the tree, and bind fetches four required
 * LinearLayout children and a TextView, failing fast with the name of the first one not found. The
 * root itself fills a sixth field, so the holder's rootView and familyMemberManagementAddBtn are
 * the same object. All fields are final and set once in the private constructor, so a binding only
 * comes from inflate or bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FamilyMemberManagementAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddChild;

  @NonNull
  public final LinearLayout btnAddMember;

  @NonNull
  public final LinearLayout btnAddPet;

  @NonNull
  public final LinearLayout btnAddRelative;

  /**
   * Same object as rootView, taken straight from the root in bind rather than searched for.
   */
  @NonNull
  public final LinearLayout familyMemberManagementAddBtn;

  @NonNull
  public final TextView familyMemberManagementFamilyGuideBtn;

  private FamilyMemberManagementAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddChild, @NonNull LinearLayout btnAddMember,
      @NonNull LinearLayout btnAddPet, @NonNull LinearLayout btnAddRelative,
      @NonNull LinearLayout familyMemberManagementAddBtn,
      @NonNull TextView familyMemberManagementFamilyGuideBtn) {
    this.rootView = rootView;
    this.btnAddChild = btnAddChild;
    this.btnAddMember = btnAddMember;
    this.btnAddPet = btnAddPet;
    this.btnAddRelative = btnAddRelative;
    this.familyMemberManagementAddBtn = familyMemberManagementAddBtn;
    this.familyMemberManagementFamilyGuideBtn = familyMemberManagementFamilyGuideBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberManagementAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberManagementAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_member_management_add, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberManagementAddBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break reaches the throw, id names the
    // first missing view. For example, if btnAddPet is absent, the first two lookups succeed, id
    // is R.id.btnAddPet, and the message ends with its resource name.
    missingId: {
      id = R.id.btnAddChild;
      LinearLayout btnAddChild = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      LinearLayout btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btnAddPet;
      LinearLayout btnAddPet = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPet == null) {
        break missingId;
      }

      id = R.id.btnAddRelative;
      LinearLayout btnAddRelative = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRelative == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById looks only beneath
      // the root and would never return the root itself.
      LinearLayout familyMemberManagementAddBtn = (LinearLayout) rootView;

      id = R.id.family_member_management_family_guide_btn;
      TextView familyMemberManagementFamilyGuideBtn = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberManagementFamilyGuideBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; it is applied twice, for rootView and for
      // the add-button field.
      return new FamilyMemberManagementAddBinding((LinearLayout) rootView, btnAddChild, btnAddMember,
          btnAddPet, btnAddRelative, familyMemberManagementAddBtn, familyMemberManagementFamilyGuideBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
