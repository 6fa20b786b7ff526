/*
 * Wires the twelve views of a single waterfall card into a WaterfallViewHolder. bind looks up each
 * resource id in the source, casts it where the field is typed and stores it in the holder's
 * package-visible field. unbind clears the same twelve fields. The card's layout must contain
 * every one of these ids.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class WaterfallViewHolder$$ViewBinder<T extends WaterfallViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id waterfall_item_ll is stored into itemLL, so the description string follows the field
    // name rather than the id.
    view = finder.findRequiredView(source, R.id.waterfall_item_ll, "field 'itemLL'");
    target.itemLL = (LinearLayout) finder.castView(view, R.id.waterfall_item_ll, "field 'itemLL'");
    // layoutBean, layoutPictures and layoutName are typed as View and need no cast.
    view = finder.findRequiredView(source, R.id.layoutBean, "field 'layoutBean'");
    target.layoutBean = view;
    view = finder.findRequiredView(source, R.id.layoutPictures, "field 'layoutPictures'");
    target.layoutPictures = view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    // imageView is cast to a plain ImageView here, unlike the RoundedImageView expected for the
    // same id in the grouped child tile.
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.layoutName, "field 'layoutName'");
    target.layoutName = view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
    target.tvLike = (TextView) finder.castView(view, R.id.tvLike, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvPicturesCount, "field 'tvPicturesCount'");
    target.tvPicturesCount = (TextView) finder.castView(view, R.id.tvPicturesCount, "field 'tvPicturesCount'");
    // imgVideoOverlay is an ImageView here, while the grouped child binder keeps a view with the
    // same id as a plain View.
    view = finder.findRequiredView(source, R.id.imgVideoOverlay, "field 'imgVideoOverlay'");
    target.imgVideoOverlay = (ImageView) finder.castView(view, R.id.imgVideoOverlay, "field 'imgVideoOverlay'");
  }

  /**
   * Clears every reference bind set; the holder must be bound again before its views are touched.
   */
  @Override public void unbind(T target) {
    target.itemLL = null;
    target.layoutBean = null;
    target.layoutPictures = null;
    target.imageView = null;
    target.layoutName = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvPicturesCount = null;
    target.imgVideoOverlay = null;
  }
}
