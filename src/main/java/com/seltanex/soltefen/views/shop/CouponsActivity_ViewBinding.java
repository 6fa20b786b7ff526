package com.seltanex.soltefen.views.shop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

/**
 * Binds the coupon list, its progress bar and its blank page onto CouponsActivity.
 */
public class CouponsActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private CouponsActivity target;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgress'");
    target.mBlankLayout = Utils.findRequiredView(source, R.id.blank_layout, "field 'mBlankLayout'");
  }

  @Override
  public void unbind() {
    CouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mBlankLayout = null;

    super.unbind();
  }
}
