/*
 * Binds the thirteen annotated fields of InviteManageAdapter.InviteManageVH to the views of one
 * invite_manage_item row, and routes clicks on the reject and accept buttons to the holder's
 * onClick. The two button views are also kept in fields of their own, so unbind can detach their
 * listeners after the holder's fields are nulled.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteManageAdapter$InviteManageVH_ViewBinding implements Unbinder {
  private InviteManageAdapter.InviteManageVH target;

  /**
   * These are held so that unbind can still reach the buttons after the holder's mRejectBtn and
   * mAcceptBtn fields are set to null.
   */
  private View rejectBtnView;
  private View acceptBtnView;

  public InviteManageAdapter$InviteManageVH_ViewBinding(InviteManageAdapter.InviteManageVH target,
      View source) {
    this.target = target;

    View view;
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
    // The view is fetched untyped first because it serves two uses: the typed field and the target
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.invite_manage_item_rejectBtn, "field 'mRejectBtn' and method 'onClick'");
    target.mRejectBtn = Utils.castView(view, R.id.invite_manage_item_rejectBtn, "field 'mRejectBtn'", TextView.class);
    rejectBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap is delivered once.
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
  public void unbind() {
    InviteManageAdapter.InviteManageVH target = this.target;
    // A second unbind throws, because the first one sets target to null.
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

    // Removing the listeners drops their reference to the holder, whose onClick they call.
    rejectBtnView.setOnClickListener(null);
    rejectBtnView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
  }
}
