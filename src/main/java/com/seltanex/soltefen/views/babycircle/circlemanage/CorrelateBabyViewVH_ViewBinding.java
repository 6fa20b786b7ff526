// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.babycircle.circlemanage;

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

public class CorrelateBabyViewVH_ViewBinding implements Unbinder {
  private CorrelateBabyViewVH target;

  private View view7f0a0b20;

  @UiThread
  public CorrelateBabyViewVH_ViewBinding(final CorrelateBabyViewVH target, View source) {
    this.target = target;

    View view;
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'countTv'", TextView.class);
    target.newIv = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'newIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_item, "method 'onClick'");
    view7f0a0b20 = view;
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
    CorrelateBabyViewVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.newIv = null;

    view7f0a0b20.setOnClickListener(null);
    view7f0a0b20 = null;
  }
}
