// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$ActionButtonViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ActionButtonViewHolder target;

  private View view7f0a0fa3;

  @UiThread
  public BigCircleFeedBaseAdapter$ActionButtonViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ActionButtonViewHolder target, View source) {
    this.target = target;

    View view;
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.feed_actionBtn, "field 'actionButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_actionBtn, "method 'onClick'");
    view7f0a0fa3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCircleFeedBaseAdapter.ActionButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;


    view7f0a0fa3.setOnClickListener(null);
    view7f0a0fa3 = null;
  }
}
