/*
 * ButterKnife-style binding for the viewer activity. It extends the toolbar activity's binding so
 * the base views are bound first. It then assigns the pager, page indicator and index label, and
 * unbind clears them.
 */
package com.seltanex.soltefen.views.ImageShow;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

import velvenor.freedom.indicator.CirclePageIndicator;

public class BigPhotoShowerActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private BigPhotoShowerActivity target;

  @UiThread
  public BigPhotoShowerActivity_ViewBinding(BigPhotoShowerActivity target) {
    // The window decor view is the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPhotoShowerActivity_ViewBinding(BigPhotoShowerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mVP = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_VP, "field 'mVP'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.big_photo_shower_CPI, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BigPhotoShowerActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mPageIndicator = null;
    target.mIndexTv = null;

    // The subclass fields are cleared before the base binding clears its own.
    super.unbind();
  }
}
