/*
 * Looks up each view field of SendFollowDialog in the inflated layout and routes clicks on the
 * send, family and fans buttons to its single onClick. unbind() reverses this by clearing the
 * fields and click listeners. A second unbind() throws.
 */
package com.seltanex.soltefen.baby.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;

public class SendFollowDialog_ViewBinding implements Unbinder {
  private SendFollowDialog target;

  /**
   * Holds the clicked views so unbind() can detach their listeners later.
   */
  private View view2131298979;

  private View view2131298980;

  private View view2131298984;

  @UiThread
  public SendFollowDialog_ViewBinding(final SendFollowDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or has the wrong type; the quoted text names the
    // field in that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'avatarIv'", ImagePlus.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'ageTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msgTv'", TextView.class);
    // This view backs both a field and the click handler, so it is cast after lookup and kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendTv' and method 'onClick'");
    target.sendTv = Utils.castView(view, R.id.tv_send, "field 'sendTv'", TextView.class);
    view2131298984 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, which keeps one tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request_layout, "field 'requestLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_request_family, "field 'requestFamilyTv' and method 'onClick'");
    target.requestFamilyTv = Utils.castView(view, R.id.tv_request_family, "field 'requestFamilyTv'", TextView.class);
    view2131298979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request_fans, "field 'requestFansTv' and method 'onClick'");
    target.requestFansTv = Utils.castView(view, R.id.tv_request_fans, "field 'requestFansTv'", TextView.class);
    view2131298980 = view;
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
    SendFollowDialog target = this.target;
    // Guards against a double unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.msgTv = null;
    target.sendTv = null;
    target.requestLayout = null;
    target.requestFamilyTv = null;
    target.requestFansTv = null;

    // Removing the listeners drops the views' references back to the dialog.
    view2131298984.setOnClickListener(null);
    view2131298984 = null;
    view2131298979.setOnClickListener(null);
    view2131298979 = null;
    view2131298980.setOnClickListener(null);
    view2131298980 = null;
  }
}
