/*
 * Binds BuddyLayoutView's views with ButterKnife. It fills the list, toggle and share fields and
 * sends clicks on the toggle, share and invite views to the view's onClick with the clicked view,
 * which picks the action by id. unbind detaches those listeners and clears the fields.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BuddyLayoutView_ViewBinding implements Unbinder {
  private BuddyLayoutView target;

  private View expendTvView;

  private View shareLayoutView;

  private View inviteTvView;

  @UiThread
  public BuddyLayoutView_ViewBinding(BuddyLayoutView target) {
    // The view itself is the root its children are looked up under.
    this(target, target);
  }

  @UiThread
  public BuddyLayoutView_ViewBinding(final BuddyLayoutView target, View source) {
    this.target = target;

    View view;
    target.buddyRV = Utils.findRequiredViewAsType(source, R.id.buddy_rv, "field 'buddyRV'", RecyclerView.class);
    // This view is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.expendTv, "field 'expendTv' and method 'onClick'");
    target.expendTv = Utils.castView(view, R.id.expendTv, "field 'expendTv'", TextView.class);
    expendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClick'");
    target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The invite view has no field on the target; only its listener is attached, and the view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.inviteTv, "method 'onClick'");
    inviteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuddyLayoutView target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buddyRV = null;
    target.expendTv = null;
    target.shareLayout = null;

    // Listeners are removed so the views no longer hold the target through them.
    expendTvView.setOnClickListener(null);
    expendTvView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    inviteTvView.setOnClickListener(null);
    inviteTvView = null;
  }
}
