/*
 * Wires an invite-list row to its holder. Text, image and layout views are found and assigned to
 * holder fields, and the add button and the row root get debounced listeners that call add and
 * itemClick. The two clickable views are also kept here so unbind can detach their listeners after
 * clearing every holder field; unbind works only once.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MemberDetailAdapter.ItemViewHolder target;

  public View addView;

  public View itemRootView;

  /**
   * Every lookup is required, so a row layout lacking any of these ids fails here rather than
   * later when the holder uses the field.
   */
  @UiThread
  public MemberDetailAdapter$ItemViewHolder_ViewBinding(final MemberDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.familyManagementNormalTitleTv = Utils.findRequiredViewAsType(source, R.id.familyManagementNormalTitleTv, "field 'familyManagementNormalTitleTv'", TextView.class);
    // btnAdd is both a field and a click source, so the found view is cast for the field and also
    // saved as addView for unbind.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'add'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add(v);
      }
    });
    target.familyManagementNormalTitleRoot = Utils.findRequiredViewAsType(source, R.id.familyManagementNormalTitleRoot, "field 'familyManagementNormalTitleRoot'", ConstraintLayout.class);
    target.familyManagementNormalRelationTv = Utils.findRequiredViewAsType(source, R.id.familyManagementNormalRelationTv, "field 'familyManagementNormalRelationTv'", TextView.class);
    target.familyManagementNameTv = Utils.findRequiredViewAsType(source, R.id.familyManagementNameTv, "field 'familyManagementNameTv'", TextView.class);
    target.familyManagementPermissionTv = Utils.findRequiredViewAsType(source, R.id.familyManagementPermissionTv, "field 'familyManagementPermissionTv'", TextView.class);
    target.familyManagementNormalArrow = Utils.findRequiredViewAsType(source, R.id.familyManagementNormalArrow, "field 'familyManagementNormalArrow'", ImageView.class);
    // The row root is bound the same way: it is cast into familyManagementNormalRoot for
    // visibility changes and kept as itemRootView so its itemClick listener can be removed.
    view = Utils.findRequiredView(source, R.id.familyManagementNormalRoot, "field 'familyManagementNormalRoot' and method 'itemClick'");
    target.familyManagementNormalRoot = Utils.castView(view, R.id.familyManagementNormalRoot, "field 'familyManagementNormalRoot'", ConstraintLayout.class);
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // bottomSpaceView is stored as a plain View, so no cast is done for it.
    target.bottomSpaceView = Utils.findRequiredView(source, R.id.bottomSpaceView, "field 'bottomSpaceView'");
    target.icAvatar = Utils.findRequiredViewAsType(source, R.id.icAvatar, "field 'icAvatar'", ImageView.class);
    target.btnAddMyself = Utils.findRequiredViewAsType(source, R.id.btnAddMyself, "field 'btnAddMyself'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDetailAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyManagementNormalTitleTv = null;
    target.btnAdd = null;
    target.familyManagementNormalTitleRoot = null;
    target.familyManagementNormalRelationTv = null;
    target.familyManagementNameTv = null;
    target.familyManagementPermissionTv = null;
    target.familyManagementNormalArrow = null;
    target.familyManagementNormalRoot = null;
    target.bottomSpaceView = null;
    target.icAvatar = null;
    target.btnAddMyself = null;

    // Only these two views got listeners, so they are the only ones to detach;
    // setOnClickListener(null) drops each listener and with it the captured holder.
    addView.setOnClickListener(null);
    addView = null;
    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
