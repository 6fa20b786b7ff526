/*
 * Binds MemberTimelineActivity's annotated fields to their views by id and wires the transfer
 * button, floating action button and back button to the activity's click handlers through
 * debouncing listeners. A missing view or a view of the wrong type fails at bind time, because the
 * required-view lookups are used. unbind reverses this by nulling the activity's fields and
 * detaching the three listeners, and it can run only once.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.pig2019.timeline.PigAlbumNavBar;

public class MemberTimelineActivity_ViewBinding implements Unbinder {
  private MemberTimelineActivity target;

  private View mTransferBtnView;

  private View mFABView;

  private View mBackBtnView;

  /**
   * Binding from the window's decor view lets every id in the whole activity layout be found.
   */
  public MemberTimelineActivity_ViewBinding(MemberTimelineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberTimelineActivity_ViewBinding(final MemberTimelineActivity target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.member_timeline_title_tv, "field 'mTitleTV'", TextView.class);
    View view;
    // The transfer button is both a field and a click target, so the same view is kept here for
    // detaching its listener later.
    view = Utils.findRequiredView(source, R.id.member_timeline_transfer_btn, "field 'mTransferBtn' and method 'clickTransferBtn'");
    target.mTransferBtn = Utils.castView(view, R.id.member_timeline_transfer_btn, "field 'mTransferBtn'", ViewGroup.class);
    mTransferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTransferBtn(clicked);
      }
    });
    target.mTransferRedPoint = Utils.findRequiredView(source, R.id.member_timeline_transfer_red_point, "field 'mTransferRedPoint'");
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.member_timeline_nav_bar, "field 'mNavBar'", PigAlbumNavBar.class);
    view = Utils.findRequiredView(source, R.id.member_timeline_fab, "field 'mFAB' and method 'clickFAB'");
    target.mFAB = view;
    mFABView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFAB();
      }
    });
    target.mSRL = Utils.findRequiredViewAsType(source, R.id.member_timeline_srl, "field 'mSRL'", SwipeRefreshLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.member_timeline_rv, "field 'mRV'", RecyclerView.class);
    // The back button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.member_timeline_back_btn, "method 'clickBack'");
    mBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MemberTimelineActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mTransferBtn = null;
    target.mTransferRedPoint = null;
    target.mNavBar = null;
    target.mFAB = null;
    target.mSRL = null;
    target.mRV = null;

    // Listeners are removed so the views no longer hold handlers that reference the unbound
    // activity.
    mTransferBtnView.setOnClickListener(null);
    mTransferBtnView = null;
    mFABView.setOnClickListener(null);
    mFABView = null;
    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
  }
}
