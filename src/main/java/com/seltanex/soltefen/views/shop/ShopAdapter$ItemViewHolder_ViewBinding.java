// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.shop;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ShopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShopAdapter.ItemViewHolder target;

  @UiThread
  public ShopAdapter$ItemViewHolder_ViewBinding(ShopAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
