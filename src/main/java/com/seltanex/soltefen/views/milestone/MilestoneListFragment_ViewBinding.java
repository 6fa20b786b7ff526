/*
 * Connects MilestoneListFragment to the views of its inflated layout and releases them again. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * fragment. The retry view and the search icon also get a DebouncingOnClickListener that forwards
 * to the fragment's onClick. unbind nulls every field and detaches both listeners before the base
 * binding unbinds.
 */
package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MilestoneListFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MilestoneListFragment target;

  /**
   * Holds the retry view so unbind can remove its click listener.
   */
  private View view7f0a0adc;

  /**
   * Holds the search icon view for the same listener cleanup.
   */
  private View view7f0a0873;

  public MilestoneListFragment_ViewBinding(final MilestoneListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFakeStatusbar = Utils.findRequiredView(source, R.id.fake_statusbar, "field 'mFakeStatusbar'");
    target.mHeaderTv = Utils.findRequiredViewAsType(source, R.id.milestone_header_tv, "field 'mHeaderTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This view is both assigned to a field and given a click handler, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.milestone_retry_view, "field 'retryView' and method 'onClick'");
    target.retryView = Utils.castView(view, R.id.milestone_retry_view, "field 'retryView'", FrameLayout.class);
    view7f0a0adc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRV = Utils.findRequiredViewAsType(source, R.id.milestone_rv, "field 'mRV'", RecyclerView.class);
    target.mFakeActionbar = Utils.findRequiredView(source, R.id.fake_actionbar_bg, "field 'mFakeActionbar'");
    view = Utils.findRequiredView(source, R.id.iv_search_header, "field 'searchIv' and method 'onClick'");
    target.searchIv = Utils.castView(view, R.id.iv_search_header, "field 'searchIv'", ImageView.class);
    view7f0a0873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_null_content, "field 'emptyView'", ImageView.class);
    target.noBabyLayout = Utils.findRequiredViewAsType(source, R.id.no_baby_layout, "field 'noBabyLayout'", LinearLayout.class);
    target.addBabyTipsVS = Utils.findRequiredViewAsType(source, R.id.layoutAddBaby, "field 'addBabyTipsVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MilestoneListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusbar = null;
    target.mHeaderTv = null;
    target.mSwipeRefreshLayout = null;
    target.retryView = null;
    target.mRV = null;
    target.mFakeActionbar = null;
    target.searchIv = null;
    target.emptyView = null;
    target.noBabyLayout = null;
    target.addBabyTipsVS = null;

    // Listeners are removed so the views no longer call into the unbound fragment.
    view7f0a0adc.setOnClickListener(null);
    view7f0a0adc = null;
    view7f0a0873.setOnClickListener(null);
    view7f0a0873 = null;

    super.unbind();
  }
}
