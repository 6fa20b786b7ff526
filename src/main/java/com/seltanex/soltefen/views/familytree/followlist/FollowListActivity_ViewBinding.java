/*
 * Butter Knife view binding for FollowListActivity: it looks up the indicator and the pager in the
 * view tree, assigns them to the activity's fields, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.view.View;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class FollowListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageAnimIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
    FollowListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;

    super.unbind();
  }
}
