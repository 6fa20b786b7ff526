/*
 * Looks up ShopFragment's swipe refresh layout and recycler view in the given view and stores them
 * on the fragment, then clears them again on unbind; the base class handles its own bindings
 * before and after.
 */
package com.seltanex.soltefen.views.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class ShopFragment_ViewBinding extends FragmentBase_ViewBinding {
  private ShopFragment target;

  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
