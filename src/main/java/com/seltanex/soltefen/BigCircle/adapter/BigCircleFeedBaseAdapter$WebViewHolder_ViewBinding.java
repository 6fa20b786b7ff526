// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$WebViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.WebViewHolder target;

  private View view7f0a0fde;

  @UiThread
  public BigCircleFeedBaseAdapter$WebViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.WebViewHolder target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.feed_web_root, "field 'root'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.feed_web_iconIV, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.feed_web_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_web_root, "method 'onClick'");
    view7f0a0fde = view;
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
    BigCircleFeedBaseAdapter.WebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.title = null;


    view7f0a0fde.setOnClickListener(null);
    view7f0a0fde = null;
  }
}
