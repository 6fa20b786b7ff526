// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.skin.widget.SkinCompatSwipeRefreshLayout;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ManageOrdersFragment_ViewBinding extends FragmentBase_ViewBinding {
  private ManageOrdersFragment target;

  @UiThread
  public ManageOrdersFragment_ViewBinding(ManageOrdersFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SkinCompatSwipeRefreshLayout.class);
    target.mBlankLayout = Utils.findRequiredView(source, R.id.blank_layout, "field 'mBlankLayout'");
  }

  @Override
  public void unbind() {
    ManageOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mBlankLayout = null;

    super.unbind();
  }
}
