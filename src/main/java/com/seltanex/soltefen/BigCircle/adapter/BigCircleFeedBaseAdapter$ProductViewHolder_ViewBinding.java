// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ProductViewHolder target;

  @UiThread
  public BigCircleFeedBaseAdapter$ProductViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ProductViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.feed_product_iv, "field 'image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.feed_product_descTV, "field 'description'", TextView.class);
    target.priceLL = Utils.findRequiredViewAsType(source, R.id.feed_product_priceLL, "field 'priceLL'", LinearLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.feed_product_priceTV, "field 'price'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.feed_product_oPriceTV, "field 'originalPrice'", TextView.class);
    target.seller = Utils.findRequiredViewAsType(source, R.id.feed_product_sellerTV, "field 'seller'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCircleFeedBaseAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.description = null;
    target.priceLL = null;
    target.price = null;
    target.originalPrice = null;
    target.seller = null;
  }
}
