/*
 * Copies four views out of a source into the matching public fields of a brand header helper, and
 * clears them again. bind looks up each id with findRequiredView and narrows the result with
 * castView before assigning it. unbind nulls the same four fields so the helper stops referring to
 * those views. Keep these ids in step with the helper's @Bind annotations.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.view.View;

import com.seltanex.soltefen.R;

public class BigCircleBrandHeadHelper$$ViewBinder<T extends com.seltanex.soltefen.BigCircle.helper.BigCircleBrandHeadHelper> implements binding.ButterKnife.ViewBinder<T> {
  @Override public void bind(final binding.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description travels with the id so the finder can name which field a lookup was
    // for.
    view = finder.findRequiredView(source, R.id.imageAvatar, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.imageAvatar, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhotosCount, "field 'tvPhotosCount'");
    target.tvPhotosCount = finder.castView(view, R.id.tvPhotosCount, "field 'tvPhotosCount'");
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
  }

  @Override public void unbind(T target) {
    target.imageAvatar = null;
    target.tvName = null;
    target.tvPhotosCount = null;
    target.tvDescription = null;
  }
}
