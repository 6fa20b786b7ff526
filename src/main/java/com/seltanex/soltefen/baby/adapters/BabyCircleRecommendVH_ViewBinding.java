/*
 * Binds a BabyCircleRecommendVH to its row view. The constructor looks up each required view,
 * casts it to its field type, and attaches debouncing click listeners that call onInviteClick,
 * onMoreClick and onItemClick on the holder. The three clicked views are kept in fields. unbind
 * clears every field, detaches all three listeners, and throws if it is called twice.
 */
package com.seltanex.soltefen.baby.adapters;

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

public class BabyCircleRecommendVH_ViewBinding implements Unbinder {
  private BabyCircleRecommendVH target;

  /**
   * These three view fields hold the clicked views, so unbind can remove their listeners.
   */
  private View view2131297793;

  private View view2131297794;

  private View view2131297787;

  @UiThread
  public BabyCircleRecommendVH_ViewBinding(final BabyCircleRecommendVH target, View source) {
    this.target = target;

    View view;
    target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_titleRoot, "field 'mTitleRoot'", LinearLayout.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_nameTV, "field 'mNameTV'", TextView.class);
    target.mSexIV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_sexIV, "field 'mSexIV'", ImageView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_item_tipsTV, "field 'mTipsTV'", TextView.class);
    // The invite button is both a field and a click target, so it is found once as a plain View
    // and then cast. The same View object receives the listener.
    view = Utils.findRequiredView(source, R.id.manage_parent_friend_recommend_item_inviteBtn, "field 'inviteBtn' and method 'onInviteClick'");
    target.inviteBtn = Utils.castView(view, R.id.manage_parent_friend_recommend_item_inviteBtn, "field 'inviteBtn'", TextView.class);
    view2131297793 = view;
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
    view2131297794 = view;
    // moreBtn's listener calls onMoreClick with no argument, unlike the row root below, which
    // passes the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.moreTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_friend_recommend_item_moreTV, "field 'moreTV'", TextView.class);
    // The row root has no field and is looked up only to carry the item click.
    view = Utils.findRequiredView(source, R.id.manage_parent_family_Root, "method 'onItemClick'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyCircleRecommendVH target = this.target;
    // Guards against a second unbind. target is cleared first, so any later call fails here.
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

    // The listeners are removed so the views no longer reference the holder after unbind.
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
    view2131297794.setOnClickListener(null);
    view2131297794 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
