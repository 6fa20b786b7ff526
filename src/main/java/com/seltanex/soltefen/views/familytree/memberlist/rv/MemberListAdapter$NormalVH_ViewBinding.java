/*
 * Binds each view of a NormalVH item to the holder's fields and wires the three clickable views to
 * the holder's click methods, then undoes all of it in unbind. The constructor looks up every view
 * in source by id and assigns it straight into the target's fields. The three clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after the holder's
 * fields are cleared. unbind can succeed only once: it nulls target, and a second call throws.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberListAdapter$NormalVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by the first unbind, and that null
   * is what marks the bindings as cleared.
   */
  private MemberListAdapter.NormalVH target;

  /**
   * Raw reference kept only so unbind can remove the click listener set on this view.
   */
  private View btnAddView;

  private View normalRootView;

  private View btnEmptyView;

  @UiThread
  public MemberListAdapter$NormalVH_ViewBinding(final MemberListAdapter.NormalVH target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing from source the library throws, and the quoted field
    // description goes into that error message.
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.family_management_normal_title_root, "field 'mTitleRoot'", ViewGroup.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.family_management_normal_title_tv, "field 'mTitleTV'", TextView.class);
    // One lookup serves both the btnAdd field and the clickAdd handler. The view is cast for the
    // field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'clickAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
    // The debouncing listener damps rapid repeat clicks before they reach the holder's method.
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
    target.mTvRoleManager = Utils.findRequiredViewAsType(source, R.id.tv_role_manager, "field 'mTvRoleManager'", TextView.class);
    target.mPendingState = Utils.findRequiredViewAsType(source, R.id.family_management_normal_pending_state, "field 'mPendingState'", TextView.class);
    // Space views are bound as plain View, so no cast check is made.
    target.mTopSpaceView = Utils.findRequiredView(source, R.id.top_space_view, "field 'mTopSpaceView'");
    target.mLastSpaceView = Utils.findRequiredView(source, R.id.last_space_view, "field 'mLastSpaceView'");
    view = Utils.findRequiredView(source, R.id.family_management_normal_root, "field 'mNormalRoot' and method 'clickRoot'");
    target.mNormalRoot = Utils.castView(view, R.id.family_management_normal_root, "field 'mNormalRoot'", ConstraintLayout.class);
    normalRootView = view;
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
    // btn_empty is routed to the same clickAdd as btn_add, so both buttons start the same add flow
    // for the holder's current section.
    view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'clickAdd'");
    target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", TextView.class);
    btnEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListAdapter.NormalVH target = this.target;
    // Guards against a second unbind, because every field below has already been cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared first, so the guard above holds even for the rest of this call.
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
    target.mTvRoleManager = null;
    target.mPendingState = null;
    target.mTopSpaceView = null;
    target.mLastSpaceView = null;
    target.mNormalRoot = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyTip = null;
    target.btnEmpty = null;

    // The listeners capture target, so detaching them stops the views from keeping the holder
    // reachable.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    normalRootView.setOnClickListener(null);
    normalRootView = null;
    btnEmptyView.setOnClickListener(null);
    btnEmptyView = null;
  }
}
