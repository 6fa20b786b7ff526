/*
 * Connects a fragment's views to its fields and its search button to clickSearch, then undoes all
 * of it in unbind. The constructor first lets the parent binding do its part, then looks up four
 * required views by id and casts each one to its field's type. It also attaches a click listener
 * to the search button. unbind runs in the opposite order: it clears the fields and the listener,
 * then calls the parent's unbind last.
 */
package com.seltanex.soltefen.views.bravavan.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BravaVanHomeFragment_ViewBinding extends FragmentBase_ViewBinding {
  private BravaVanHomeFragment target;

  private View searchBtnView;

  @UiThread
  public BravaVanHomeFragment_ViewBinding(final BravaVanHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.bravavan_home_fragment_root, "field 'mRoot'", ViewGroup.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.bravavan_home_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bravavan_home_fragment_srl, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.bravavan_home_fragment_rv, "field 'mRV'", RecyclerView.class);
    View view;
    // The button is kept in a field so unbind can remove its listener; the debouncing listener is
    // meant to turn taps that arrive before the previous click is handled into a single
    // clickSearch call.
    searchBtnView = view = Utils.findRequiredView(source, R.id.bravavan_home_search_btn, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    BravaVanHomeFragment target = this.target;
    // Copying target to a local and nulling the field means a second unbind throws here instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleTv = null;
    target.mRefreshLayout = null;
    target.mRV = null;

    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    // The parent unbinds only after this class has released its own views and listener.
    super.unbind();
  }
}
