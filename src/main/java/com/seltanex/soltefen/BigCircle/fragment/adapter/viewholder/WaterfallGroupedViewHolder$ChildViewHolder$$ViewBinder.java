/*
 * Wires the seven views of one child tile into a WaterfallGroupedViewHolder.ChildViewHolder. bind
 * finds each id inside the source view and stores it in the matching field, casting the typed ones
 * such as the RoundedImageView and the like icon. unbind clears all seven. The tile's view must
 * contain every one of these ids.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WaterfallGroupedViewHolder$ChildViewHolder$$ViewBinder<T extends WaterfallGroupedViewHolder.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    // imageView is cast to RoundedImageView rather than ImageView, so the tile layout must use
    // that class for this id.
    target.imageView = (RoundedImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
    target.tvLike = (TextView) finder.castView(view, R.id.tvLike, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.imgLike, "field 'imgLike'");
    target.imgLike = (ImageView) finder.castView(view, R.id.imgLike, "field 'imgLike'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvSeeAll, "field 'tvSeeAll'");
    target.tvSeeAll = (TextView) finder.castView(view, R.id.tvSeeAll, "field 'tvSeeAll'");
    // layoutName and imgVideoOverlay are held as plain Views, so no cast is made for them.
    view = finder.findRequiredView(source, R.id.layoutName, "field 'layoutName'");
    target.layoutName = view;
    view = finder.findRequiredView(source, R.id.imgVideoOverlay, "field 'imgVideoOverlay'");
    target.imgVideoOverlay = view;
  }

  /**
   * Clears every reference bind stored; touching the holder's views afterwards would meet null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvLike = null;
    target.imgLike = null;
    target.tvPrice = null;
    target.tvSeeAll = null;
    target.layoutName = null;
    target.imgVideoOverlay = null;
  }
}
