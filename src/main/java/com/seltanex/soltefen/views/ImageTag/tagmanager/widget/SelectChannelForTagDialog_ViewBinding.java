/*
 * Wires the local and online buttons of SelectChannelForTagDialog to onViewClick through
 * debouncing listeners; no view is stored in the dialog's fields. unbind detaches both listeners
 * and works once, because target is cleared before a second call could pass the check.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SelectChannelForTagDialog_ViewBinding implements Unbinder {
  private SelectChannelForTagDialog target;

  private View localBtnView;
  private View onlineBtnView;

  public SelectChannelForTagDialog_ViewBinding(final SelectChannelForTagDialog target, View source) {
    this.target = target;

    View view;
    // Throws if local_btn is missing from the layout; the quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.local_btn, "method 'onViewClick'");
    localBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_btn, "method 'onViewClick'");
    onlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    localBtnView.setOnClickListener(null);
    localBtnView = null;
    onlineBtnView.setOnClickListener(null);
    onlineBtnView = null;
  }
}
