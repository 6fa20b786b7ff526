/*
 * Connects an AmountViewHolder to its row view. The constructor finds the price text and the pay
 * button, failing if either is missing, and routes pay clicks to onClickPay. unbind undoes this
 * once by clearing the fields and the listener.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ManageOrdersAdapter$AmountViewHolder_ViewBinding implements Unbinder {
  private ManageOrdersAdapter.AmountViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the pay button.
   */
  private View btnPayView;

  @UiThread
  public ManageOrdersAdapter$AmountViewHolder_ViewBinding(final ManageOrdersAdapter.AmountViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClickPay'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
    btnPayView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageOrdersAdapter.AmountViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mBtnPay = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
