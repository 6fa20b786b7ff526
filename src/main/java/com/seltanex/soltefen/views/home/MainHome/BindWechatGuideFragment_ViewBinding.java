/*
 * Connects a BindWechatGuideFragment to its inflated layout: the constructor fills mTextView and
 * hooks the bind button to onClick, and unbind clears both so the fragment no longer holds the
 * views.
 */
package com.seltanex.soltefen.views.home.MainHome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BindWechatGuideFragment_ViewBinding implements Unbinder {
  private BindWechatGuideFragment target;

  private View view7f0a0223;

  public BindWechatGuideFragment_ViewBinding(final BindWechatGuideFragment target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.bind_wechat_tip, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind, "method 'onClick'");
    view7f0a0223 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindWechatGuideFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    view7f0a0223.setOnClickListener(null);
    view7f0a0223 = null;
  }
}
