/*
 * Fills the @Bind view fields of WaterfallFlowBaseFragment. After the parent binder runs, bind
 * finds each view by id in the source through findRequiredView, which requires the view to exist,
 * and casts it to the field's type. unbind clears the same fields after the parent clears its own.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class WaterfallFlowBaseFragment$$ViewBinder<T extends WaterfallFlowBaseFragment> extends FragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    // layoutEmpty is declared as a plain View, so it is stored without a cast.
    target.layoutEmpty = view;
    view = finder.findRequiredView(source, R.id.imageEmpty, "field 'imageEmpty'");
    target.imageEmpty = finder.castView(view, R.id.imageEmpty, "field 'imageEmpty'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling these fields keeps the fragment from holding views of a layout that has been torn
    // down.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutEmpty = null;
    target.imageEmpty = null;
    target.tvEmpty = null;
  }
}
