/*
 * Binds DetailPriceItemLayout's views: the constructor looks up its four required views in the
 * source view and assigns them to the target's package-private fields. unbind clears those fields
 * and drops the target.
 */
package com.seltanex.soltefen.views.VideoSpace.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DetailPriceItemLayout_ViewBinding implements Unbinder {
  private DetailPriceItemLayout target;

  @UiThread
  public DetailPriceItemLayout_ViewBinding(DetailPriceItemLayout target) {
    // The target itself serves as the view in which the children are searched.
    this(target, target);
  }

  @UiThread
  public DetailPriceItemLayout_ViewBinding(DetailPriceItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in its message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceAdd = Utils.findRequiredViewAsType(source, R.id.tvPriceAdd, "field 'tvPriceAdd'", TextView.class);
    target.imgRecommend = Utils.findRequiredViewAsType(source, R.id.imgRecommend, "field 'imgRecommend'", ImageView.class);
    target.imgTag = Utils.findRequiredViewAsType(source, R.id.imgTag, "field 'imgTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPriceItemLayout target = this.target;
    // A second unbind throws; the target reference is cleared before the fields so this binding
    // keeps no hold on the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvPriceAdd = null;
    target.imgRecommend = null;
    target.imgTag = null;
  }
}
