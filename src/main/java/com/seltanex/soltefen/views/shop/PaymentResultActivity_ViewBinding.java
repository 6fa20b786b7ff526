/*
 * Binds PaymentResultActivity's image, message and main button into its fields. Clicks on the main
 * button go to orderDetails, and clicks on btn_back_to_home go to backToHome. The two view fields
 * keep the clickable views so unbind can detach their listeners. unbind nulls the activity's
 * fields, then runs the parent cleanup, and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class PaymentResultActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private PaymentResultActivity target;

  private View view2131296686;

  private View view2131296640;

  @UiThread
  public PaymentResultActivity_ViewBinding(PaymentResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentResultActivity_ViewBinding(final PaymentResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    // The same found view becomes the mBtnView field and also carries the orderDetails listener,
    // so it is looked up only once.
    view = Utils.findRequiredView(source, R.id.btn_view, "field 'mBtnView' and method 'orderDetails'");
    target.mBtnView = Utils.castView(view, R.id.btn_view, "field 'mBtnView'", TextView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetails();
      }
    });
    // btn_back_to_home has no field in the activity; this class keeps it only so it can remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.btn_back_to_home, "method 'backToHome'");
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToHome();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentResultActivity target = this.target;
    // target also serves as the bound-state flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mMessage = null;
    target.mBtnView = null;

    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;

    super.unbind();
  }
}
