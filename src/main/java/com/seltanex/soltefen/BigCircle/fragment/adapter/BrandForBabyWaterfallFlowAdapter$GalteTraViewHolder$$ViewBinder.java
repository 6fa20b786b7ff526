package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.widget.GalteTraBar;
import com.seltanex.soltefen.R;

/**
 * Binds galteTraBar by id. Binding fails if the view is missing or is not a GalteTraBar.
 */
public class BrandForBabyWaterfallFlowAdapter$GalteTraViewHolder$$ViewBinder<T extends BrandForBabyWaterfallFlowAdapter.GalteTraViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.galteTraBar, "field 'galteTraBar'");
    target.galteTraBar = (GalteTraBar) finder.castView(view, R.id.galteTraBar, "field 'galteTraBar'");
  }

  @Override
  public void unbind(T target) {
    // Cleared so the holder no longer refers to the view.
    target.galteTraBar = null;
  }
}
