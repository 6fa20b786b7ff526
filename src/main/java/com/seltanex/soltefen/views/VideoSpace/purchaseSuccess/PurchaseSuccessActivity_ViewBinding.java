// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.VideoSpace.purchaseSuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PurchaseSuccessActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PurchaseSuccessActivity target;

  private View view7f0a21fd;

  @UiThread
  public PurchaseSuccessActivity_ViewBinding(PurchaseSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseSuccessActivity_ViewBinding(final PurchaseSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgCrown = Utils.findRequiredViewAsType(source, R.id.imgCrown, "field 'imgCrown'", ImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInputIns, "method 'onClick'");
    view7f0a21fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCrown = null;
    target.imgAvatar = null;
    target.tvContent = null;
    target.tvTip = null;

    view7f0a21fd.setOnClickListener(null);
    view7f0a21fd = null;

    super.unbind();
  }
}
