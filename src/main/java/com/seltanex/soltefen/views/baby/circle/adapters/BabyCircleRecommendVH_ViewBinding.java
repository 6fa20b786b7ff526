/*
 * Wires the views of a friend-recommendation row to a BabyCircleRecommendVH. The constructor looks
 * up each view by id in the row's root view, stores it in the holder's fields, and attaches
 * debounced click listeners that forward to the holder's onInviteClick, onMoreClick and
 * onItemClick. unbind reverses this: it clears the holder's fields and detaches the three
 * listeners, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BabyCircleRecommendVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind, and that null is how a second unbind is
   * detected.
   */
  private BabyCircleRecommendVH target;

  /**
   * Invite button view, kept so unbind can detach its click listener.
   */
  private View view7f0a0a21;

  private View view7f0a0a22;

  private View view7f0a0a1b;

  /**
   * Each findRequired lookup fails with an exception when the id is missing from source or the
   * view has another type. The quoted description string names the field or method in that error.
   */
  public BabyCircleRecommendVH_ViewBinding(final BabyCircleRecommendVH target, View source) {
    this.target = target;

    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_titleRoot, "field 'mTitleRoot'", LinearLayout.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_nameTV, "field 'mNameTV'", TextView.class);
    target.mSexIV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_sexIV, "field 'mSexIV'", ImageView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_item_tipsTV, "field 'mTipsTV'", TextView.class);
    View view;
    // The lookup and the cast are split here because the same view both fills inviteBtn and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.manage_parent_friend_recommend_item_inviteBtn, "field 'inviteBtn' and method 'onInviteClick'");
    target.inviteBtn = Utils.castView(view, R.id.manage_parent_friend_recommend_item_inviteBtn, "field 'inviteBtn'", TextView.class);
    view7f0a0a21 = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap triggers onInviteClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    target.waitBtn = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_item_waitBtn, "field 'waitBtn'", TextView.class);
    target.mTopDivider = Utils.findRequiredView(source, R.id.manage_parent_friend_recommend_item_topDivider, "field 'mTopDivider'");
    target.mMoreDivider = Utils.findRequiredView(source, R.id.manage_parent_friend_recommend_item_moreDivider, "field 'mMoreDivider'");
    view = Utils.findRequiredView(source, R.id.manage_parent_friend_recommend_item_moreBtn, "field 'moreBtn' and method 'onMoreClick'");
    target.moreBtn = Utils.castView(view, R.id.manage_parent_friend_recommend_item_moreBtn, "field 'moreBtn'", LinearLayout.class);
    view7f0a0a22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_item_moreTV, "field 'moreTV'", TextView.class);
    // The row root gets only a click listener and no holder field. The clicked view p0 is passed
    // on to onItemClick.
    view = Utils.findRequiredView(source, R.id.manage_parent_family_Root, "method 'onItemClick'");
    view7f0a0a1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyCircleRecommendVH target = this.target;
    // A second unbind fails loudly instead of nulling already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleRoot = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mSexIV = null;
    target.mTipsTV = null;
    target.inviteBtn = null;
    target.waitBtn = null;
    target.mTopDivider = null;
    target.mMoreDivider = null;
    target.moreBtn = null;
    target.moreTV = null;

    // Detaching the listeners stops the views from keeping the holder reachable through the
    // anonymous listener classes.
    view7f0a0a21.setOnClickListener(null);
    view7f0a0a21 = null;
    view7f0a0a22.setOnClickListener(null);
    view7f0a0a22 = null;
    view7f0a0a1b.setOnClickListener(null);
    view7f0a0a1b = null;
  }
}
