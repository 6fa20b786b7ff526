/*
 * Wires the views of a grouped waterfall row into a WaterfallGroupedViewHolder. bind looks up each
 * of five resource ids in the source and stores the result in the holder's package-visible field,
 * casting wherever the field has a narrower type. unbind clears the same five fields.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class WaterfallGroupedViewHolder$$ViewBinder<T extends WaterfallGroupedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutBean and divider are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.layoutBean, "field 'layoutBean'");
    target.layoutBean = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // Each lookup and cast passes a string naming the target field to the Finder alongside the id.
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layoutChildren, "field 'layoutChildren'");
    target.layoutChildren = (LinearLayout) finder.castView(view, R.id.layoutChildren, "field 'layoutChildren'");
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.horizontalScrollView = (HorizontalScrollView) finder.castView(view, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the views; bind must run
   * again before those fields are used.
   */
  @Override public void unbind(T target) {
    target.layoutBean = null;
    target.tvTitle = null;
    target.layoutChildren = null;
    target.horizontalScrollView = null;
    target.divider = null;
  }
}
