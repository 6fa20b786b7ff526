/*
 * Binds a goods row holder of CreateOrderAdapter: the cover image, name, detail, price,
 * struck-through original price, count text, the inactive marker and the count layout. The plus
 * and minus buttons are not stored on the holder. They are kept only in this class's two view
 * fields, and both route clicks to the holder's onClick(View), which changes the quantity
 * according to the clicked id. unbind clears the holder's fields and then detaches both listeners.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CreateOrderAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private CreateOrderAdapter.GoodsViewHolder target;

  private View view2131298193;

  private View view2131297829;

  @UiThread
  public CreateOrderAdapter$GoodsViewHolder_ViewBinding(final CreateOrderAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'mGoodsDetail'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goods_original_price, "field 'mGoodsOriginalPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // The inactive marker and the count layout are bound as plain View, since the holder only
    // toggles their visibility.
    target.mInactiveItem = Utils.findRequiredView(source, R.id.inactive_item, "field 'mInactiveItem'");
    target.mCountLayout = Utils.findRequiredView(source, R.id.count_layout, "field 'mCountLayout'");
    // The plus button has no field on the holder, so the failure message names only the bound
    // method.
    view = Utils.findRequiredView(source, R.id.plus, "method 'onClick'");
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks pass through DebouncingOnClickListener, which suppresses clicks arriving in quick
        // succession before handing one to onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method 'onClick'");
    view2131297829 = view;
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
    CreateOrderAdapter.GoodsViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mGoodsName = null;
    target.mGoodsDetail = null;
    target.mGoodsPrice = null;
    target.mGoodsOriginalPrice = null;
    target.mCount = null;
    target.mInactiveItem = null;
    target.mCountLayout = null;

    // The buttons can only be reached through these fields, so their listeners are detached here
    // after the holder's fields are cleared.
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
    view2131297829.setOnClickListener(null);
    view2131297829 = null;
  }
}
