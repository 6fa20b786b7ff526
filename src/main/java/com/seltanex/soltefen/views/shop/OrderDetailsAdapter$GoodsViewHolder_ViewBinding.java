/*
 * Fills the seven view fields of an OrderDetailsAdapter.GoodsViewHolder from the goods row layout
 * and nulls them again in unbind, which throws if the bindings were already cleared.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class OrderDetailsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsAdapter.GoodsViewHolder target;

  @UiThread
  public OrderDetailsAdapter$GoodsViewHolder_ViewBinding(OrderDetailsAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // mImage is checked as an ImageView while the text fields are checked as TextView; a type
    // mismatch in the layout throws here.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mName'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'mDetail'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goods_original_price, "field 'mGoodsOriginalPrice'", TextView.class);
    // mCountLayout is fetched untyped as a plain View, while the count text itself comes from
    // R.id.count2.
    target.mCountLayout = Utils.findRequiredView(source, R.id.count_layout, "field 'mCountLayout'");
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count2, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsAdapter.GoodsViewHolder target = this.target;
    // target is copied locally and the field nulled first, so the fields below are cleared through
    // the copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mName = null;
    target.mDetail = null;
    target.mGoodsPrice = null;
    target.mGoodsOriginalPrice = null;
    target.mCountLayout = null;
    target.mCount = null;
  }
}
