/*
 * Wires a goods row's views to its holder. The constructor looks up each required child view in
 * the row and stores it in the holder's fields. It then attaches click listeners to the plus,
 * minus and checkbox-area views, which forward to the holder's onClick and onCheckChanged. Those
 * three views are kept in fields so that unbind can detach their listeners. unbind works only
 * once: it clears its target reference first, so a second call throws IllegalStateException before
 * anything else is touched.
 */
package com.seltanex.soltefen.views.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ShoppingCartAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartAdapter.GoodsViewHolder target;

  private View view2131298193;

  private View view2131297829;

  private View view2131296743;

  @UiThread
  public ShoppingCartAdapter$GoodsViewHolder_ViewBinding(final ShoppingCartAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the row layout lacks the id or the view has another type; the quoted
    // string names the field in that error.
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'mSelect'", CheckBox.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mGoodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'mGoodsDetail'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goods_original_price, "field 'mGoodsOriginalPrice'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mSplitLine = Utils.findRequiredView(source, R.id.split_line, "field 'mSplitLine'");
    target.mInactiveItem = Utils.findRequiredView(source, R.id.inactive_item, "field 'mInactiveItem'");
    target.mCountLayout = Utils.findRequiredView(source, R.id.count_layout, "field 'mCountLayout'");
    // Plus and minus both route to the same holder method, which tells them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.plus, "method 'onClick'");
    view2131298193 = view;
    // The debouncing listener ignores repeat clicks fired in quick succession, so a fast double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Taps on this area, not on the CheckBox itself, drive selection; onCheckChanged is called
    // without the view.
    view = Utils.findRequiredView(source, R.id.checkbox_click_area, "method 'onCheckChanged'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartAdapter.GoodsViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelect = null;
    target.mImage = null;
    target.mGoodsName = null;
    target.mGoodsDetail = null;
    target.mGoodsPrice = null;
    target.mGoodsOriginalPrice = null;
    target.mCount = null;
    target.mSplitLine = null;
    target.mInactiveItem = null;
    target.mCountLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the holder.
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
    view2131297829.setOnClickListener(null);
    view2131297829 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
  }
}
