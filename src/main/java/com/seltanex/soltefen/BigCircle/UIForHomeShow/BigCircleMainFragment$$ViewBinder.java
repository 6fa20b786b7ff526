/*
 * Binds the fragment's feed frame, list, pull-to-refresh layout and retry stub to its fields after
 * the base class binds its own, and nulls them again on unbind. Each view is looked up as required
 * by its layout id, with the field description used in the error, then cast to the field's type.
 */
package com.seltanex.soltefen.BigCircle.UIForHomeShow;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class BigCircleMainFragment$$ViewBinder<T extends BigCircleMainFragment> extends FragmentBase$$ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.feed_main_FL, "field 'mFeedFL'");
    target.mFeedFL = finder.castView(view, R.id.feed_main_FL, "field 'mFeedFL'");
    view = finder.findRequiredView(source, R.id.feed_main_RV, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.feed_main_RV, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrLayout'");
    view = finder.findRequiredView(source, R.id.bc_main_retryVS, "field 'retryVS'");
    target.retryVS = finder.castView(view, R.id.bc_main_retryVS, "field 'retryVS'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared after the base unbind so the fragment keeps no references to views past teardown.
    target.mFeedFL = null;
    target.mRecyclerView = null;
    target.mPtrLayout = null;
    target.retryVS = null;
  }
}
