/*
 * Connects a HomeListObmetixViewHolder to its layout. The constructor finds the root
 * RelativeLayout and four TextViews by id, assigns them to the holder, and routes root clicks to
 * clickRoot. unbind nulls those fields, detaches the root's listener, and throws if it is called
 * again.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class HomeListObmetixViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private HomeListObmetixViewHolder target;

  /**
   * Holds the root view so its listener can be removed in unbind after target.root is nulled.
   */
  private View view2131363584;

  public HomeListObmetixViewHolder_ViewBinding(HomeListObmetixViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from source; the string names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.home_list_tc_root, "field 'root' and method 'clickRoot'");
    // castView checks that the found view is a RelativeLayout and fails with the field name if it
    // is not.
    target.root = Utils.castView(view, R.id.home_list_tc_root, "field 'root'", RelativeLayout.class);
    view2131363584 = view;
    // Repeat clicks that arrive before the first is handled are ignored, so clickRoot runs once
    // per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot();
      }
    });
    target.infoTV = Utils.findRequiredViewAsType(source, R.id.home_list_tc_infoTV, "field 'infoTV'", TextView.class);
    target.senderTV = Utils.findRequiredViewAsType(source, R.id.home_list_tc_senderTV, "field 'senderTV'", TextView.class);
    target.recipientTV = Utils.findRequiredViewAsType(source, R.id.home_list_tc_recipientTV, "field 'recipientTV'", TextView.class);
    target.recipientAddTV = Utils.findRequiredViewAsType(source, R.id.home_list_tc_recipientAddressTV, "field 'recipientAddTV'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListObmetixViewHolder target = this.target;
    // A second unbind throws here instead of failing on a null field further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.infoTV = null;
    target.senderTV = null;
    target.recipientTV = null;
    target.recipientAddTV = null;

    // The listener holds the target, so removing it lets the holder be released along with its
    // views.
    view2131363584.setOnClickListener(null);
    view2131363584 = null;
  }
}
