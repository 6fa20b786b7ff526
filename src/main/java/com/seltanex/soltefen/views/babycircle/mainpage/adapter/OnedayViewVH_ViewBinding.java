/*
 * Extends the HeaderFooterHolder binding. The parent constructor binds its views, then this one
 * fills OnedayViewVH's image and message fields and sends ll_oneday clicks through a debouncing
 * listener to onClick. unbind clears these fields and the listener, then lets the parent release
 * its own.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OnedayViewVH_ViewBinding extends HeaderFooterHolder_ViewBinding {
  private OnedayViewVH target;

  private View llOnedayView;

  public OnedayViewVH_ViewBinding(final OnedayViewVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no such id or the view is not an ImageView.
    target.onedayImageIv = Utils.findRequiredViewAsType(source, R.id.iv_oneday_img, "field 'onedayImageIv'", ImageView.class);
    target.onedayMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_oneday_msg, "field 'onedayMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oneday, "method 'onClick'");
    llOnedayView = view;
    // Repeat taps in quick succession are dropped, so one burst opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnedayViewVH target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onedayImageIv = null;
    target.onedayMsgTv = null;

    // Removing the listener stops the view from keeping the holder alive.
    llOnedayView.setOnClickListener(null);
    llOnedayView = null;

    super.unbind();
  }
}
