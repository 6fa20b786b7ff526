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

public class BigCircleFeedBaseAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ContentViewHolder target;

  private View view7f0a0fd9;

  @UiThread
  public BigCircleFeedBaseAdapter$ContentViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ContentViewHolder target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.feed_contentTV, "field 'content'", TextView.class);
    target.translationProvider = Utils.findRequiredViewAsType(source, R.id.feed_translation_provider, "field 'translationProvider'", View.class);
    target.translateLayout = Utils.findRequiredViewAsType(source, R.id.feed_translate_layout, "field 'translateLayout'", View.class);
    target.translate = Utils.findRequiredViewAsType(source, R.id.feed_translate_btn, "field 'translate'", TextView.class);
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
    BigCircleFeedBaseAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.translationProvider = null;
    target.translateLayout = null;
    target.translate = null;


    view7f0a0fd9.setOnClickListener(null);
    view7f0a0fd9 = null;
  }
}
