// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.shop;

import android.view.View;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DeliveryDetailsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private DeliveryDetailsActivity target;

  @UiThread
  public DeliveryDetailsActivity_ViewBinding(DeliveryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryDetailsActivity_ViewBinding(DeliveryDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
