/*
 * Binds CreateOrderActivity's recycler view, total-price text and submit button to the activity's
 * fields, on top of the toolbar bindings set up by the superclass. Submit clicks reach
 * onClickSubmit through a DebouncingOnClickListener. unbind reverses this: it clears the fields
 * and the listener, then calls the superclass unbind.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class CreateOrderActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CreateOrderActivity target;

  private View view2131296682;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // With no source view given, every lookup runs against the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
    target.mBtnSubmit = view;
    // The button is also kept in view2131296682 so unbind can still detach its listener after the
    // target field is nulled.
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    // A second unbind call throws here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTotalPrice = null;
    target.mBtnSubmit = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    // The superclass unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}
