/*
 * Binds the fragment's RecyclerView field to the grid view in its layout, after the base binder
 * has bound its own views. On unbind it clears that field, so the fragment no longer holds the
 * view.
 */
package com.seltanex.soltefen.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class DetailDailyPhotoFragment$$ViewBinder<T extends com.seltanex.soltefen.views.DetailDailyPhotoFragment> extends FragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.detail_photo_gridRV, "field 'rv'");
    target.rv = finder.castView(view, R.id.detail_photo_gridRV, "field 'rv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rv = null;
  }
}
