/*
 * Binds every view of an ordinary member-list row onto NormalVH and wires two click sources to
 * NormalVH.clickRoot. Most views are plain lookups stored on the holder. The action button and the
 * whole row's root view both get debouncing listeners. The root view has no holder field and is
 * kept only in rootItemView. unbind, allowed once, nulls all holder fields and then detaches both
 * listeners.
 */
package com.seltanex.soltefen.views.familytree.management.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyMemberManagementAdapter$NormalVH_ViewBinding implements Unbinder {
  public FamilyMemberManagementAdapter.NormalVH target;

  public View btnView;

  public View rootItemView;

  @UiThread
  public FamilyMemberManagementAdapter$NormalVH_ViewBinding(
      final FamilyMemberManagementAdapter.NormalVH target, View source) {
    this.target = target;

    View view;
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.fm_title_root, "field 'mTitleRoot'", ViewGroup.class);
    target.topDivideView = Utils.findRequiredView(source, R.id.fm_top_drvider, "field 'topDivideView'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.fm_title_tv, "field 'mTitleTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.fm_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mSingleTV = Utils.findRequiredViewAsType(source, R.id.fm_single_tv, "field 'mSingleTV'", TextView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.fm_name_tv, "field 'mNameTV'", TextView.class);
    target.mDetailPreTV = Utils.findRequiredViewAsType(source, R.id.fm_detail_pre_tv, "field 'mDetailPreTV'", TextView.class);
    target.mDetailTV = Utils.findRequiredViewAsType(source, R.id.fm_detail_tv, "field 'mDetailTV'", TextView.class);
    target.mPendingState = Utils.findRequiredViewAsType(source, R.id.pending_state_tv, "field 'mPendingState'", TextView.class);
    target.mNew = Utils.findRequiredView(source, R.id.fm_new, "field 'mNew'");
    // The invite button shares clickRoot with the row itself, so its action is chosen by the
    // holder's viewState, not by which view was tapped.
    view = Utils.findRequiredView(source, R.id.member_item_btn, "field 'mBtn' and method 'clickRoot'");
    target.mBtn = Utils.castView(view, R.id.member_item_btn, "field 'mBtn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.mArrowView = Utils.findRequiredView(source, R.id.fm_arrow_iv, "field 'mArrowView'");
    target.mBottomDivider = Utils.findRequiredView(source, R.id.fm_bottom_divider, "field 'mBottomDivider'");
    // The root item is bound only for its click method, so this binding's rootItemView is the only
    // reference used to remove its listener.
    view = Utils.findRequiredView(source, R.id.fm_root_item, "method 'clickRoot'");
    rootItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyMemberManagementAdapter.NormalVH target = this.target;
    // After a first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.topDivideView = null;
    target.mTitleTV = null;
    target.mAvatarIV = null;
    target.mSingleTV = null;
    target.mNameTV = null;
    target.mDetailPreTV = null;
    target.mDetailTV = null;
    target.mPendingState = null;
    target.mNew = null;
    target.mBtn = null;
    target.mArrowView = null;
    target.mBottomDivider = null;

    btnView.setOnClickListener(null);
    btnView = null;
    rootItemView.setOnClickListener(null);
    rootItemView = null;
  }
}
