/*
 * Wires InviteFamilyEmptyView's fields and clicks. The remove and invite buttons are looked up,
 * cast and given listeners that both call clickBtns, and six content views are bound by type. Each
 * button is also kept in its own field so unbind can detach its listener after clearing the
 * target's fields. Any missing id or mismatched view type throws during construction.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteFamilyEmptyView_ViewBinding implements Unbinder {
  private InviteFamilyEmptyView target;

  /**
   * Holds the remove button so unbind can detach its click listener.
   */
  private View view7f090684;

  /**
   * Holds the invite button for the same reason.
   */
  private View view7f090683;

  public InviteFamilyEmptyView_ViewBinding(InviteFamilyEmptyView target) {
    // The custom view is its own layout root, so it serves as both target and source for the
    // lookups.
    this(target, target);
  }

  public InviteFamilyEmptyView_ViewBinding(final InviteFamilyEmptyView target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused both for the field cast and for attaching the
    // listener.
    view = Utils.findRequiredView(source, R.id.invite_family_empty_remove_btn, "field 'mRemoveBtn' and method 'clickBtns'");
    target.mRemoveBtn = Utils.castView(view, R.id.invite_family_empty_remove_btn, "field 'mRemoveBtn'", TextView.class);
    view7f090684 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach clickBtns, which
    // passes the clicked view so its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtns(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_family_empty_invite_btn, "field 'mInviteBtn' and method 'clickBtns'");
    target.mInviteBtn = Utils.castView(view, R.id.invite_family_empty_invite_btn, "field 'mInviteBtn'", TextView.class);
    view7f090683 = view;
    // Both buttons share clickBtns; the view id passed in tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBtns(clicked);
      }
    });
    target.mChatEmptyContent1 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1, "field 'mChatEmptyContent1'", ViewGroup.class);
    target.mChatEmptyContentTV1 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1_tv1, "field 'mChatEmptyContentTV1'", TextView.class);
    target.mChatEmptyContentTV2 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1_tv2, "field 'mChatEmptyContentTV2'", TextView.class);
    target.mChatEmptyContentTV3 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1_tv3, "field 'mChatEmptyContentTV3'", TextView.class);
    target.mChatEmptyContentTV4 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1_tv4, "field 'mChatEmptyContentTV4'", TextView.class);
    target.mChatEmptyContentTV5 = Utils.findRequiredViewAsType(source, R.id.chat_empty_content_1_tv5, "field 'mChatEmptyContentTV5'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFamilyEmptyView target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoveBtn = null;
    target.mInviteBtn = null;
    target.mChatEmptyContent1 = null;
    target.mChatEmptyContentTV1 = null;
    target.mChatEmptyContentTV2 = null;
    target.mChatEmptyContentTV3 = null;
    target.mChatEmptyContentTV4 = null;
    target.mChatEmptyContentTV5 = null;

    // Removing the listeners stops the buttons from keeping a reference to target once unbind
    // returns.
    view7f090684.setOnClickListener(null);
    view7f090684 = null;
    view7f090683.setOnClickListener(null);
    view7f090683 = null;
  }
}
