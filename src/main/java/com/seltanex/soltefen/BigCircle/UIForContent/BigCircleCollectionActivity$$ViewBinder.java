/*
 * Binds the collection screen's view pager, header view and tab strip from the source into the
 * activity's fields, after the parent binder handles its own fields. unbind clears the same three
 * fields after the parent unbinds.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity$$ViewBinder;

public class BigCircleCollectionActivity$$ViewBinder<T extends BigCircleCollectionActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is required, and the quoted field name labels the lookup.
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.headView, "field 'headView'");
    // headView is a plain View field, so it needs no cast.
    target.headView = view;
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewpager = null;
    target.headView = null;
    target.tabs = null;
  }
}
