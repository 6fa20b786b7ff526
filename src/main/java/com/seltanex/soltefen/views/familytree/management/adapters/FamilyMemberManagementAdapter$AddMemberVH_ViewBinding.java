/*
 * Binds the add-member header row's views and click handlers, following ButterKnife's Unbinder
 * contract. The constructor looks up each required view in the row's layout and stores it on the
 * AddMemberVH fields. Every button except familyMemberManagementAddBtn gets a debouncing listener
 * that forwards to AddMemberVH.clickBtn, and each of those views is also kept in this binding.
 * unbind must run at most once: it clears the holder's fields, then detaches and drops the
 * listeners.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Holds the target holder and every view that received a click listener, so unbind can reach them
 * later.
 */
public class FamilyMemberManagementAdapter$AddMemberVH_ViewBinding implements Unbinder {
  public FamilyMemberManagementAdapter.AddMemberVH target;

  /**
   * Each View field keeps a clickable view separately from the holder, so its listener can still
   * be removed after unbind has nulled the holder's fields.
   */
  public View addChildView;

  public View addPetView;

  public View addMemberView;

  public View addRelativeView;

  public View familyGuideView;

  /**
   * All five clickable views route to the same clickBtn, which tells them apart by view id.
   */
  @UiThread
  public FamilyMemberManagementAdapter$AddMemberVH_ViewBinding(
      final FamilyMemberManagementAdapter.AddMemberVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the inflated
    // layout, so a layout without one of these buttons cannot be bound.
    view = Utils.findRequiredView(source, R.id.fmm_family_btn, "field 'btnAddChild' and method 'clickBtn'");
    target.btnAddChild = Utils.castView(view, R.id.fmm_family_btn, "field 'btnAddChild'", ConstraintLayout.class);
    addChildView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs, and
    // clickBtn adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmm_pet_btn, "field 'btnAddPet' and method 'clickBtn'");
    target.btnAddPet = Utils.castView(view, R.id.fmm_pet_btn, "field 'btnAddPet'", ConstraintLayout.class);
    addPetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmm_region_btn, "field 'btnAddMember' and method 'clickBtn'");
    target.btnAddMember = Utils.castView(view, R.id.fmm_region_btn, "field 'btnAddMember'", ConstraintLayout.class);
    addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmm_relation_btn, "field 'btnAddRelative' and method 'clickBtn'");
    target.btnAddRelative = Utils.castView(view, R.id.fmm_relation_btn, "field 'btnAddRelative'", ConstraintLayout.class);
    addRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_member_management_family_guide_btn, "field 'familyMemberManagementFamilyGuideBtn' and method 'clickBtn'");
    target.familyMemberManagementFamilyGuideBtn = Utils.castView(view, R.id.family_member_management_family_guide_btn, "field 'familyMemberManagementFamilyGuideBtn'", TextView.class);
    familyGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    // The add button is bound only as a field, with no listener, so unbind nulls it but has
    // nothing to detach.
    target.familyMemberManagementAddBtn = Utils.findRequiredViewAsType(source, R.id.family_member_management_add_btn, "field 'familyMemberManagementAddBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyMemberManagementAdapter.AddMemberVH target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddChild = null;
    target.btnAddPet = null;
    target.btnAddMember = null;
    target.btnAddRelative = null;
    target.familyMemberManagementFamilyGuideBtn = null;
    target.familyMemberManagementAddBtn = null;

    // Listeners are cleared through the stored views because the holder's fields were nulled just
    // above.
    addChildView.setOnClickListener(null);
    addChildView = null;
    addPetView.setOnClickListener(null);
    addPetView = null;
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    addRelativeView.setOnClickListener(null);
    addRelativeView = null;
    familyGuideView.setOnClickListener(null);
    familyGuideView = null;
  }
}
