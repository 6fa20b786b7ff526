/*
 * Binds the item views of InviteManageAdapter.InviteManageVH with ButterKnife and wires the reject
 * and accept buttons to the holder's onClick. The constructor fills every annotated field of the
 * holder from the inflated item view. It also keeps the two button views so their listeners can be
 * detached later. unbind may run only once: it nulls the holder's view fields, removes both click
 * listeners and drops its own references.
 */
package com.seltanex.soltefen.invite.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteManageAdapter$InviteManageVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private InviteManageAdapter.InviteManageVH target;

  /**
   * The reject and accept button views are kept only so unbind can clear their click listeners.
   */
  private View rejectBtnView;

  private View acceptBtnView;

  @UiThread
  public InviteManageAdapter$InviteManageVH_ViewBinding(final InviteManageAdapter.InviteManageVH target,
      View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its description string. ButterKnife puts that name in the
    // error it raises when a required view is missing from the layout or has another type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_Root, "field 'mRoot'", LinearLayout.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_nameTV, "field 'mNameTV'", TextView.class);
    target.mRelationTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_relationTV, "field 'mRelationTV'", TextView.class);
    target.mRelationTipsTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_relationTipsTV, "field 'mRelationTipsTV'", TextView.class);
    target.mWhoRoot = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoRoot, "field 'mWhoRoot'", LinearLayout.class);
    target.mWhoIV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoIV, "field 'mWhoIV'", ImageView.class);
    target.mWhoTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_whoTV, "field 'mWhoTV'", TextView.class);
    target.mCmtTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_commentTV, "field 'mCmtTV'", TextView.class);
    target.mBtnsRoot = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_btns, "field 'mBtnsRoot'", LinearLayout.class);
    // The same view is both a field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.invite_manage_item_rejectBtn, "field 'mRejectBtn' and method 'onClick'");
    target.mRejectBtn = Utils.castView(view, R.id.invite_manage_item_rejectBtn, "field 'mRejectBtn'", TextView.class);
    rejectBtnView = view;
    // DebouncingOnClickListener ignores further clicks posted in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_manage_item_acceptBtn, "field 'mAcceptBtn' and method 'onClick'");
    target.mAcceptBtn = Utils.castView(view, R.id.invite_manage_item_acceptBtn, "field 'mAcceptBtn'", TextView.class);
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.invite_manage_item_tipsTV, "field 'mTipsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteManageAdapter.InviteManageVH target = this.target;
    // A second call fails here instead of working on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mRelationTV = null;
    target.mRelationTipsTV = null;
    target.mWhoRoot = null;
    target.mWhoIV = null;
    target.mWhoTV = null;
    target.mCmtTV = null;
    target.mBtnsRoot = null;
    target.mRejectBtn = null;
    target.mAcceptBtn = null;
    target.mTipsTV = null;

    // Removing the listeners stops the anonymous classes from keeping the holder reachable through
    // the button views.
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
  }
}
