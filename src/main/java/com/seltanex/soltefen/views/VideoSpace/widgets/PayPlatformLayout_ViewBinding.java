// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.VideoSpace.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PayPlatformLayout_ViewBinding implements Unbinder {
  private PayPlatformLayout target;

  @UiThread
  public PayPlatformLayout_ViewBinding(PayPlatformLayout target) {
    this(target, target);
  }

  @UiThread
  public PayPlatformLayout_ViewBinding(PayPlatformLayout target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tvPlatform, "field 'tvPlatform'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPlatformLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvPlatform = null;
    target.imgCheck = null;
  }
}
