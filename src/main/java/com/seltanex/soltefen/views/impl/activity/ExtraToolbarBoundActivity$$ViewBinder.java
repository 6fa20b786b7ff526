package com.seltanex.soltefen.views.impl.activity;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

/**
 * ButterKnife-7-style binder of {@link ExtraToolbarBoundActivity}'s frame views, the superclass of
 * the {@code $$ViewBinder}s of the activities built on it.
 */
public class ExtraToolbarBoundActivity$$ViewBinder<T extends ExtraToolbarBoundActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.activityContentLayout, "field 'activityContentLayout'");
    target.activityContentLayout = finder.castView(view, R.id.activityContentLayout, "field 'activityContentLayout'");
    view = finder.findRequiredView(source, R.id.activityContentLayoutContainer, "field 'activityContentLayoutContainer'");
    target.activityContentLayoutContainer = finder.castView(view, R.id.activityContentLayoutContainer, "field 'activityContentLayoutContainer'");
    view = finder.findRequiredView(source, R.id.scrimInsetsFrameLayout, "field 'scrimInsetsFrameLayout'");
    target.scrimInsetsFrameLayout = finder.castView(view, R.id.scrimInsetsFrameLayout, "field 'scrimInsetsFrameLayout'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.activityContentLayout = null;
    target.activityContentLayoutContainer = null;
    target.scrimInsetsFrameLayout = null;
    target.coordinatorLayout = null;
  }
}
