/*
 * Wires the views of one NormalVH row into the holder's fields and sends three click targets to
 * the holder's handlers, then undoes all of it on unbind. The constructor resolves every id inside
 * the given row view, so that view must come from a layout holding all these ids; each required
 * lookup throws when an id is absent. unbind may be called once: it nulls the holder's fields,
 * detaches the three listeners and drops its own references.
 */
package com.seltanex.soltefen.views.pig2019.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyMemberManagementAdapter$NormalVH_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; afterwards it is null and serves as the flag that the bindings were
   * cleared.
   */
  private FamilyMemberManagementAdapter.NormalVH target;

  /**
   * The three views that got click listeners are kept so unbind can remove exactly those
   * listeners.
   */
  private View btnAddListenerView;
  private View normalRootListenerView;
  private View btnEmptyListenerView;

  public FamilyMemberManagementAdapter$NormalVH_ViewBinding(final FamilyMemberManagementAdapter.NormalVH target, View source) {
    this.target = target;

    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.family_management_normal_title_root, "field 'mTitleRoot'", ViewGroup.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_title_tv, "field 'mTitleTV'", TextView.class);
    View view;
    // One lookup serves both the field and the listener; the description names both, so a missing
    // id reports which field and which handler needed it.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'clickAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddListenerView = view;
    // DebouncingOnClickListener swallows extra clicks that arrive before the previous one has been
    // handled, so a quick double tap calls clickAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    target.llInsideRoot = Utils.findRequiredViewAsType(source, R.id.ll_inside_root, "field 'llInsideRoot'", LinearLayout.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mSingleTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_name_single_tv, "field 'mSingleTV'", TextView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_name_tv, "field 'mNameTV'", TextView.class);
    target.mDetailPreTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_detail_pre_tv, "field 'mDetailPreTV'", TextView.class);
    target.mDetailTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_detail_tv, "field 'mDetailTV'", TextView.class);
    target.mTvRelationName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'mTvRelationName'", TextView.class);
    target.mPendingState = Utils.findRequiredViewAsType(source, R.id.family_management_normal_pending_state, "field 'mPendingState'", TextView.class);
    target.mTopSpaceView = Utils.findRequiredView(source, R.id.top_space_view, "field 'mTopSpaceView'");
    target.mLastSpaceView = Utils.findRequiredView(source, R.id.last_space_view, "field 'mLastSpaceView'");
    target.ivNormalArrow = Utils.findRequiredViewAsType(source, R.id.family_management_normal_arrow, "field 'ivNormalArrow'", ImageView.class);
    target.btnManagement = Utils.findRequiredViewAsType(source, R.id.btn_management, "field 'btnManagement'", TextView.class);
    // The row root is the tap target for a whole member row; clickRoot decides what to open from
    // the holder's state.
    view = Utils.findRequiredView(source, R.id.family_management_normal_root, "field 'mNormalRoot' and method 'clickRoot'");
    target.mNormalRoot = Utils.castView(view, R.id.family_management_normal_root, "field 'mNormalRoot'", ConstraintLayout.class);
    normalRootListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    // The handler name is spelled cliclEmpty here and must match the holder's method exactly.
    view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'cliclEmpty'");
    target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", TextView.class);
    btnEmptyListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliclEmpty(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are nulled.
    FamilyMemberManagementAdapter.NormalVH target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mTitleTV = null;
    target.btnAdd = null;
    target.llInsideRoot = null;
    target.mAvatarIV = null;
    target.mSingleTV = null;
    target.mNameTV = null;
    target.mDetailPreTV = null;
    target.mDetailTV = null;
    target.mTvRelationName = null;
    target.mPendingState = null;
    target.mTopSpaceView = null;
    target.mLastSpaceView = null;
    target.ivNormalArrow = null;
    target.btnManagement = null;
    target.mNormalRoot = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyTip = null;
    target.btnEmpty = null;

    // The anonymous listeners capture the holder, so detaching them stops these views from
    // referencing it after unbind.
    btnAddListenerView.setOnClickListener(null);
    btnAddListenerView = null;
    normalRootListenerView.setOnClickListener(null);
    normalRootListenerView = null;
    btnEmptyListenerView.setOnClickListener(null);
    btnEmptyListenerView = null;
  }
}
