/*
 * Binds the tab layout and view pager of DealAllRequestActivity on top of the bindings of the
 * toolbar activity's binder, and clears them again on unbind.
 */
package com.seltanex.soltefen.views.dealRequest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class DealAllRequestActivity$$ViewBinder<T extends DealAllRequestActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent's views are bound first, so the inherited fields are set before this activity's
    // own ones.
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // The parent clears its fields too, so no view in the hierarchy is kept after unbind.
    super.unbind(target);
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
