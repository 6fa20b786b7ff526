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

public class BigCircleFeedBaseAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ContentViewHolder target;

  private View view7f0a0fd9;

  @UiThread
  public BigCircleFeedBaseAdapter$ContentViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ContentViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.feed_translate_btn, "method 'onClickTranslate'");
    view7f0a0fd9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTranslate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f0a0fd9.setOnClickListener(null);
    view7f0a0fd9 = null;
  }
}
