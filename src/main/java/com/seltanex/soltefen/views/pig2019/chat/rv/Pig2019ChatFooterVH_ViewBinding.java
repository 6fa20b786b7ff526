/*
 * Binds the footer's manage button and sends its clicks to onClick. unbind clears the field and
 * detaches the listener, throwing if bindings were already cleared.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019ChatFooterVH_ViewBinding implements Unbinder {
  private Pig2019ChatFooterVH target;

  /**
   * Kept only so unbind can remove the listener set on the manage button.
   */
  private View manageBtnView;

  @UiThread
  public Pig2019ChatFooterVH_ViewBinding(final Pig2019ChatFooterVH target, View source) {
    this.target = target;

    View view;
    // The button is stored as a plain View, so no cast is needed before assigning it to btnManage.
    view = Utils.findRequiredView(source, R.id.timeline_manage_btn, "field 'btnManage' and method 'onClick'");
    target.btnManage = view;
    manageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatFooterVH target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnManage = null;

    // Detaching the listener stops the button from keeping the holder reachable.
    manageBtnView.setOnClickListener(null);
    manageBtnView = null;
  }
}
