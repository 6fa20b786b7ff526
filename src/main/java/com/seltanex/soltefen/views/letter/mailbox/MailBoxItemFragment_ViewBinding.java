/*
 * Butter Knife binding: the constructor finds the five required views in source and assigns them
 * to the fragment's fields, and routes tips_tv clicks through a debouncing listener to onClick.
 * unbind nulls those fields and detaches the click listener, so views are reachable only between
 * construction and unbind.
 */
package com.seltanex.soltefen.views.letter.mailbox;

import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MailBoxItemFragment_ViewBinding extends FragmentBase_ViewBinding {
  private MailBoxItemFragment target;

  /**
   * Kept so unbind can remove the click listener from tips_tv.
   */
  private View tipsView;

  @UiThread
  public MailBoxItemFragment_ViewBinding(MailBoxItemFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tcRV = Utils.findRequiredViewAsType(source, R.id.tc_rv, "field 'tcRV'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tips_tv, "field 'tipsTv' and method 'onClick'");
    target.tipsTv = Utils.castView(view, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailBoxItemFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcRV = null;
    target.emptyLayout = null;
    target.emptyTv = null;
    target.tipsTv = null;
    target.mSwipeRefreshLayout = null;

    tipsView.setOnClickListener(null);
    tipsView = null;

    super.unbind();
  }
}
