/*
 * Connects CircleTipsDialog's seven view fields to their ids in the inflated layout. The tv_next,
 * tv_do_now and tv_do_later views also send their clicks to the dialog's onClick. unbind reverses
 * this by nulling the fields and detaching those three listeners. It can run only once per
 * binding.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CircleTipsDialog_ViewBinding implements Unbinder {
  private CircleTipsDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the dialog's fields
   * are nulled.
   */
  private View view2131299624;

  private View view2131299574;

  private View view2131299573;

  @UiThread
  public CircleTipsDialog_ViewBinding(final CircleTipsDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout or the view has the wrong
    // type, so a layout change fails at bind time.
    target.mTagIv = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTagIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    view2131299624 = view;
    // A debouncing listener ignores a second click that arrives before the first one has been
    // handled, so one tap cannot advance the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_now, "field 'mDoNowTv' and method 'onClick'");
    target.mDoNowTv = Utils.castView(view, R.id.tv_do_now, "field 'mDoNowTv'", TextView.class);
    view2131299574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_later, "field 'mDoLaterTv' and method 'onClick'");
    target.mDoLaterTv = Utils.castView(view, R.id.tv_do_later, "field 'mDoLaterTv'", TextView.class);
    view2131299573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.layout_confirm, "field 'mConfirmLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTipsDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagIv = null;
    target.mTitleTv = null;
    target.mMsgTv = null;
    target.mNextTv = null;
    target.mDoNowTv = null;
    target.mDoLaterTv = null;
    target.mConfirmLayout = null;

    // The stored views are still non-null here, since they are only set to null after their
    // listeners are removed.
    view2131299624.setOnClickListener(null);
    view2131299624 = null;
    view2131299574.setOnClickListener(null);
    view2131299574 = null;
    view2131299573.setOnClickListener(null);
    view2131299573 = null;
  }
}
