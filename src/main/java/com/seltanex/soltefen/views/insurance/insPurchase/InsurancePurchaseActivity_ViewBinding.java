// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.insurance.insPurchase;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.VideoSpace.widgets.PayPlatformLayout;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InsurancePurchaseActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private InsurancePurchaseActivity target;

  private View view7f0a0127;

  private View view7f0a2790;

  private View view7f0a0654;

  @UiThread
  public InsurancePurchaseActivity_ViewBinding(InsurancePurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsurancePurchaseActivity_ViewBinding(final InsurancePurchaseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tvTotalOrder, "field 'tvTotalOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aliPay, "field 'aliPay' and method 'onClick'");
    target.aliPay = Utils.castView(view, R.id.aliPay, "field 'aliPay'", PayPlatformLayout.class);
    view7f0a0127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatPay, "field 'wechatPay' and method 'onClick'");
    target.wechatPay = Utils.castView(view, R.id.wechatPay, "field 'wechatPay'", PayPlatformLayout.class);
    view7f0a2790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyNow, "method 'onClick'");
    view7f0a0654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsurancePurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalOrder = null;
    target.aliPay = null;
    target.wechatPay = null;

    view7f0a0127.setOnClickListener(null);
    view7f0a0127 = null;
    view7f0a2790.setOnClickListener(null);
    view7f0a2790 = null;
    view7f0a0654.setOnClickListener(null);
    view7f0a0654 = null;

    super.unbind();
  }
}
