/*
 * Binds the views of a BigCirclePersonalActivity to its fields, and nulls them again on unbind.
 * Each view is looked up by id through the Finder and cast to its field's type. The toolbar also
 * gets a click listener that calls the activity's toolbarClick.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.view.View;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class BigCirclePersonalActivity$$ViewBinder<T extends BigCirclePersonalActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  /**
   * The superclass binding runs first so the inherited views are in place. The quoted description
   * names the field, or field and method, in the message used when a required view is missing from
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.personal_appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.personal_appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.personal_collapsingToolBar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.personal_collapsingToolBar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.personal_head_root, "field 'headView'");
    // headView is a plain View field, so it is assigned without a cast.
    target.headView = view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toolbarClick'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick burst
    // of taps calls toolbarClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toolbarClick();
        }
      });
  }

  /**
   * The superclass clears its own fields first, then each of the six fields set in bind is set to
   * null so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.viewpager = null;
    target.headView = null;
    target.tabs = null;
    target.toolbar = null;
  }
}
