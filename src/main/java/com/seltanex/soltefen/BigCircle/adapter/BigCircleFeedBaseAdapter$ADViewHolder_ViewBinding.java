// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ADViewHolder target;

  private View view7f0a0fa8;

  @UiThread
  public BigCircleFeedBaseAdapter$ADViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ADViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feed_ad_layout, "method 'onClick'");
    view7f0a0fa8 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a0fa8.setOnClickListener(null);
    view7f0a0fa8 = null;
  }
}
