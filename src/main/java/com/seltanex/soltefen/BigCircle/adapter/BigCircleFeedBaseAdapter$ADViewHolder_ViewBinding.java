// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
    target.iv = Utils.findRequiredViewAsType(source, R.id.feed_ad_IV, "field 'iv'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.feed_ad_titleTV, "field 'titleTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.feed_ad_countTV, "field 'countTV'", TextView.class);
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
    BigCircleFeedBaseAdapter.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.titleTV = null;
    target.countTV = null;


    view7f0a0fa8.setOnClickListener(null);
    view7f0a0fa8 = null;
  }
}
