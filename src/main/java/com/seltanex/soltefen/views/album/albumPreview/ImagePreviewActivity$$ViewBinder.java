/*
 * ButterKnife binder for ImagePreviewActivity. It binds the parent class's views first, then the
 * required view pager, and clears the pager on unbind.
 */
package com.seltanex.soltefen.views.album.albumPreview;

import android.support.v4.view.ViewPager;
import android.view.View;

import binding.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity$$ViewBinder;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> extends AppCompatBaseActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required lookup, so a layout without view_pager fails here.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    // Cleared after the parent's unbind, so the activity keeps no reference to the view.
    target.mViewPager = null;
  }
}
