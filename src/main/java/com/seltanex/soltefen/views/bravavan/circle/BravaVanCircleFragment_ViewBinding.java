/*
 * Binds the fragment's three view fields. The constructor first lets the base class bind its own
 * views, then looks up each required view in source by id and casts it to its type. unbind clears
 * those fields and the stored target before handing off to the base unbind, so the fragment holds
 * no stale views.
 */
package com.seltanex.soltefen.views.bravavan.circle;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BravaVanCircleFragment_ViewBinding extends FragmentBase_ViewBinding {
  private BravaVanCircleFragment target;

  @UiThread
  public BravaVanCircleFragment_ViewBinding(BravaVanCircleFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEmptyVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'mEmptyVS'", ViewStub.class);
    target.circleRV = Utils.findRequiredViewAsType(source, R.id.circle_rv, "field 'circleRV'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BravaVanCircleFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyVS = null;
    target.circleRV = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
