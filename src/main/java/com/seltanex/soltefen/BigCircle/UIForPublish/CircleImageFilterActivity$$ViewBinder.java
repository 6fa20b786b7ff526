/*
 * Binds CircleImageFilterActivity's thumbnail strip, thumbnail list, preview image and filter
 * progress bar after the toolbar activity's own bindings, and nulls these four fields on unbind.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import binding.ButterKnife;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class CircleImageFilterActivity$$ViewBinder<T extends CircleImageFilterActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this ID, so each of these views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.thumbs_block, "field 'thumbsblock'");
    target.thumbsblock = finder.castView(view, R.id.thumbs_block, "field 'thumbsblock'");
    view = finder.findRequiredView(source, R.id.thumb_list, "field 'thumbList'");
    target.thumbList = finder.castView(view, R.id.thumb_list, "field 'thumbList'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.filter_pgb, "field 'filterPgb'");
    target.filterPgb = finder.castView(view, R.id.filter_pgb, "field 'filterPgb'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    super.unbind(target);

    target.thumbsblock = null;
    target.thumbList = null;
    target.imageView = null;
    target.filterPgb = null;
  }
}
