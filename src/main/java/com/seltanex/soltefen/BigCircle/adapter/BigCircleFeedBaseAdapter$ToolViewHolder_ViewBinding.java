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

public class BigCircleFeedBaseAdapter$ToolViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ToolViewHolder target;

  private View view7f0a0fd5;

  private View view7f0a0fd8;

  private View view7f0a0fd4;

  private View view7f0a0fd7;

  private View view7f0a0fd6;

  @UiThread
  public BigCircleFeedBaseAdapter$ToolViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ToolViewHolder target, View source) {
    this.target = target;

    View view;
    target.like = Utils.findRequiredViewAsType(source, R.id.feed_tool_like, "field 'like'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.feed_tool_cmt, "field 'comment'", TextView.class);
    target.want = Utils.findRequiredViewAsType(source, R.id.feed_tool_want, "field 'want'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.feed_tool_share, "field 'share'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.feed_tool_report, "field 'report'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_tool_like, "method 'onClick'");
    view7f0a0fd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_tool_want, "method 'onClick'");
    view7f0a0fd8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_tool_cmt, "method 'onClick'");
    view7f0a0fd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_tool_share, "method 'onClick'");
    view7f0a0fd7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_tool_report, "method 'onClick'");
    view7f0a0fd6 = view;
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
    BigCircleFeedBaseAdapter.ToolViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like = null;
    target.comment = null;
    target.want = null;
    target.share = null;
    target.report = null;


    view7f0a0fd5.setOnClickListener(null);
    view7f0a0fd5 = null;
    view7f0a0fd8.setOnClickListener(null);
    view7f0a0fd8 = null;
    view7f0a0fd4.setOnClickListener(null);
    view7f0a0fd4 = null;
    view7f0a0fd7.setOnClickListener(null);
    view7f0a0fd7 = null;
    view7f0a0fd6.setOnClickListener(null);
    view7f0a0fd6 = null;
  }
}
