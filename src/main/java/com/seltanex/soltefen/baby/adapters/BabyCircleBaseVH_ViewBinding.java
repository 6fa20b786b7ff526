/*
 * Wires a BabyCircleBaseVH to its item view for ButterKnife. The constructor looks up each
 * annotated view by id, casts it to the field's type and assigns it, then attaches click listeners
 * that forward to the holder's onClick. unbind reverses this, clearing the fields and the
 * listeners so the views no longer reference the holder. The quoted field and method descriptions
 * appear only in the exception raised when a required view is missing or has the wrong type.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BabyCircleBaseVH_ViewBinding implements Unbinder {
  private BabyCircleBaseVH target;

  /**
   * Kept only so unbind can detach the listeners set on these three views.
   */
  private View tvInviteView;
  private View titleLayoutView;
  private View tvInviteFamilyView;

  @UiThread
  public BabyCircleBaseVH_ViewBinding(final BabyCircleBaseVH target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_Root, "field 'mRoot'", LinearLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_titleTV, "field 'mTitleTV'", TextView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_tipsTV, "field 'mTipsTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.manage_parent_family_RV, "field 'mRV'", RecyclerView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.manage_parent_family_bottomDivider, "field 'bottomDivider'");
    target.bottomSpace = Utils.findRequiredView(source, R.id.manage_parent_family_bottomSpace, "field 'bottomSpace'");
    // The invite text view is both a bound field and a click source, so it is looked up once and
    // then cast rather than found twice.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mInviteTV' and method 'onClick'");
    target.mInviteTV = Utils.castView(view, R.id.tv_invite, "field 'mInviteTV'", TextView.class);
    tvInviteView = view;
    // A debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_msg, "field 'inviteMsgTv'", TextView.class);
    target.familyInviteLayou = Utils.findRequiredViewAsType(source, R.id.family_invite_layout, "field 'familyInviteLayou'", LinearLayout.class);
    target.fatherIv = Utils.findRequiredViewAsType(source, R.id.iv_father, "field 'fatherIv'", ImageView.class);
    target.mamaIv = Utils.findRequiredViewAsType(source, R.id.iv_mama, "field 'mamaIv'", ImageView.class);
    target.grandmaIv = Utils.findRequiredViewAsType(source, R.id.iv_grandma, "field 'grandmaIv'", ImageView.class);
    target.grandpaIv = Utils.findRequiredViewAsType(source, R.id.iv_grandpa, "field 'grandpaIv'", ImageView.class);
    target.grandpa2Iv = Utils.findRequiredViewAsType(source, R.id.iv_grandpa2, "field 'grandpa2Iv'", ImageView.class);
    target.grandma2Iv = Utils.findRequiredViewAsType(source, R.id.iv_grandma2, "field 'grandma2Iv'", ImageView.class);
    // The title row and the family invite button get no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_family, "method 'onClick'");
    tvInviteFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyCircleBaseVH target = this.target;
    // Clearing target first makes a second unbind fail here instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any holder code that touches these views after unbind will throw a NullPointerException.
    target.mRoot = null;
    target.mTitleTV = null;
    target.mTipsTV = null;
    target.mRV = null;
    target.bottomDivider = null;
    target.bottomSpace = null;
    target.mInviteTV = null;
    target.inviteMsgTv = null;
    target.familyInviteLayou = null;
    target.fatherIv = null;
    target.mamaIv = null;
    target.grandmaIv = null;
    target.grandpaIv = null;
    target.grandpa2Iv = null;
    target.grandma2Iv = null;

    // Removing the listeners lets the views drop the anonymous listeners that hold the old holder.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    tvInviteFamilyView.setOnClickListener(null);
    tvInviteFamilyView = null;
  }
}
