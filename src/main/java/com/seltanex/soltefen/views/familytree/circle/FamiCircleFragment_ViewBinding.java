/*
 * Finds the fragment's circle layout, recommendation strip views and two buttons under the given
 * root view, and sends clicks on both buttons to the fragment's single onClick, which tells them
 * apart by view id. Each click handler is a ButterKnife DebouncingOnClickListener, which drops
 * repeated clicks that come in quick succession. unbind nulls every bound field and detaches both
 * listeners, and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;

public class FamiCircleFragment_ViewBinding implements Unbinder {
  private FamiCircleFragment target;

  /**
   * The button views are kept only so unbind can remove their click listeners.
   */
  private View btnMemberListView;
  private View btnMemberAddView;

  @UiThread
  public FamiCircleFragment_ViewBinding(final FamiCircleFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FamiLayout.class);
    // Looked up without a type check, since the fragment only uses it as a plain View.
    target.layoutRecommend = Utils.findRequiredView(source, R.id.layoutRecommend, "field 'layoutRecommend'");
    target.RVRecommend = Utils.findRequiredViewAsType(source, R.id.RVRecommend, "field 'RVRecommend'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnMemberList, "method 'onClick'");
    btnMemberListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous handler holds the fragment through the final target parameter.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMemberAdd, "method 'onClick'");
    btnMemberAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.layoutRecommend = null;
    target.RVRecommend = null;
    target.tvRecommend = null;

    // Removing the listeners means the buttons no longer hold the fragment through the anonymous
    // handlers.
    btnMemberListView.setOnClickListener(null);
    btnMemberListView = null;
    btnMemberAddView.setOnClickListener(null);
    btnMemberAddView = null;
  }
}
