// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$ProductsTitleViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.ProductsTitleViewHolder target;

  @UiThread
  public BigCircleFeedBaseAdapter$ProductsTitleViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.ProductsTitleViewHolder target, View source) {
    this.target = target;

    target.productTitle = Utils.findRequiredViewAsType(source, R.id.feed_product_titleTV, "field 'productTitle'", TextView.class);
    target.productInfo = Utils.findRequiredViewAsType(source, R.id.feed_product_infoTV, "field 'productInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCircleFeedBaseAdapter.ProductsTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productTitle = null;
    target.productInfo = null;
  }
}
