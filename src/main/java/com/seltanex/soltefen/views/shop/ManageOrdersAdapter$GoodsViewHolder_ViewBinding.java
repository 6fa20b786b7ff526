/*
 * Fills a GoodsViewHolder's view fields from its row layout and clears them again on unbind. Every
 * lookup is required, so a layout missing any of the seven ids fails here instead of later with a
 * null view. No click listener is set here; the adapter's setOrder attaches the row click itself.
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

public class ManageOrdersAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private ManageOrdersAdapter.GoodsViewHolder target;

  @UiThread
  public ManageOrdersAdapter$GoodsViewHolder_ViewBinding(ManageOrdersAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'mGoodsDetail'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goods_original_price, "field 'mGoodsOriginalPrice'", TextView.class);
    target.mCountLayout = Utils.findRequiredView(source, R.id.count_layout, "field 'mCountLayout'");
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count2, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageOrdersAdapter.GoodsViewHolder target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.mImage = null;
    target.mGoodsName = null;
    target.mGoodsDetail = null;
    target.mGoodsPrice = null;
    target.mGoodsOriginalPrice = null;
    target.mCountLayout = null;
    target.mCount = null;
  }
}
