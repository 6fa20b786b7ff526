/*
 * A ButterKnife binder for ADView. It looks up the image and close views in source, writes them
 * into the target's fields, and routes their clicks to onClick and close. unbind clears the fields
 * and listeners and can run only once.
 */
package com.seltanex.soltefen.views.ad.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.RoundImageView;

public class ADView_ViewBinding implements Unbinder {
  public ADView target;

  /**
   * These two fields keep the clickable views so that unbind can detach their listeners.
   */
  public View view2131363783;

  public View view2131362421;

  @UiThread
  public ADView_ViewBinding(final ADView target, View source) {
    this.target = target;

    View view;
    // This lookup fails if source has no view with this id.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", RoundImageView.class);
    view2131363783 = view;
    // The debouncing listener filters rapid repeated clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'close'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", PressTextView.class);
    view2131362421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ADView target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnClose = null;

    view2131363783.setOnClickListener(null);
    view2131363783 = null;
    view2131362421.setOnClickListener(null);
    view2131362421 = null;
  }
}
