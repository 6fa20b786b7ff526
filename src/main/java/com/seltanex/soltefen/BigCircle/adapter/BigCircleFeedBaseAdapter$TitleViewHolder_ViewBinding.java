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

public class BigCircleFeedBaseAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.TitleViewHolder target;

  private View view7f0a0fab;

  private View view7f0a0fc1;

  private View view7f0a0fb9;

  private View view7f0a0fd1;

  @UiThread
  public BigCircleFeedBaseAdapter$TitleViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.TitleViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feed_avatar, "method 'onClick'");
    view7f0a0fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_nameTV, "method 'onClick'");
    view7f0a0fc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_infoTV, "method 'onClick'");
    view7f0a0fb9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_titleBtn, "method 'onClick'");
    view7f0a0fd1 = view;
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


    view7f0a0fab.setOnClickListener(null);
    view7f0a0fab = null;
    view7f0a0fc1.setOnClickListener(null);
    view7f0a0fc1 = null;
    view7f0a0fb9.setOnClickListener(null);
    view7f0a0fb9 = null;
    view7f0a0fd1.setOnClickListener(null);
    view7f0a0fd1 = null;
  }
}
