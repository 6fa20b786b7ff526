// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InputInsSuccessActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InputInsSuccessActivity target;

  private View view7f0a2290;

  @UiThread
  public InputInsSuccessActivity_ViewBinding(InputInsSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInsSuccessActivity_ViewBinding(final InputInsSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSeeIns, "method 'onClick'");
    view7f0a2290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputInsSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    view7f0a2290.setOnClickListener(null);
    view7f0a2290 = null;

    super.unbind();
  }
}
