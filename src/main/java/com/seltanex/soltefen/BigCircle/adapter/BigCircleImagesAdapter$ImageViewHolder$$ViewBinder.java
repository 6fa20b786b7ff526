/*
 * Fills an ImageViewHolder's imageView and play fields from the R.id.image and R.id.play_video
 * views when ButterKnife binds it, and sets both back to null on unbind.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.ImageView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class BigCircleImagesAdapter$ImageViewHolder$$ViewBinder<T extends BigCircleImagesAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the required
    // view is missing.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.play_video, "field 'play'");
    target.play = view;
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.play = null;
  }
}
