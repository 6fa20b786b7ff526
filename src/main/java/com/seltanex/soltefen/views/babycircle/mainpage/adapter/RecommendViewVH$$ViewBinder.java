/*
 * Connects a RecommendViewVH to its inflated views: bind looks up the required tv_more and
 * recommend_rv views, stores them in the holder's public fields and sends tv_more clicks to the
 * holder's onClick, and unbind clears both fields.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seltanex.soltefen.R;

public class RecommendViewVH$$ViewBinder<T extends RecommendViewVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the view tree; the description string names
    // the field and method that need it, for that error message.
    view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'moreTv' and method 'onClick'");
    target.moreTv = (TextView) finder.castView(view, R.id.tv_more, "field 'moreTv'");
    // ButterKnife's debouncing listener drops a second tap that comes while the first is still
    // being handled, so one quick double tap posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recommend_rv, "field 'recommendRV'");
    target.recommendRV = (RecyclerView) finder.castView(view, R.id.recommend_rv, "field 'recommendRV'");
  }

  @Override
  public void unbind(T target) {
    target.moreTv = null;
    target.recommendRV = null;
  }
}
