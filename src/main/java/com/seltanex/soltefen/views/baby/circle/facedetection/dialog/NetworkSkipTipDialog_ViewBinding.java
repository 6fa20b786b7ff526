/*
 * Connects NetworkSkipTipDialog's cancel and submit buttons to its onViewClicked method through
 * debouncing listeners, and detaches both on unbind. No view fields are set on the dialog, so
 * unbind only clears the target and the two listeners.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NetworkSkipTipDialog_ViewBinding implements Unbinder {
  private NetworkSkipTipDialog target;

  private View view7f0a0264;

  private View view7f0a02c8;

  public NetworkSkipTipDialog_ViewBinding(final NetworkSkipTipDialog target, View source) {
    this.target = target;

    View view;
    // Both buttons share one handler, which tells them apart by view id; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f0a02c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a02c8.setOnClickListener(null);
    view7f0a02c8 = null;
  }
}
