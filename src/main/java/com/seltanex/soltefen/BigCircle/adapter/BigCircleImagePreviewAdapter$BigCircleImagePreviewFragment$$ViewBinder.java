/*
 * Binds the preview fragment's gesture image view after FragmentBase's own bindings, failing with
 * the quoted field description if the layout lacks it, and clears it after FragmentBase's unbind.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;

import binding.ButterKnife;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase$$ViewBinder;

public class BigCircleImagePreviewAdapter$BigCircleImagePreviewFragment$$ViewBinder<T extends BigCircleImagePreviewAdapter.BigCircleImagePreviewFragment> extends FragmentBase$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first so FragmentBase's fields are set before this one.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhotoView = null;
  }
}
