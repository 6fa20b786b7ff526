/*
 * Connects the two buttons of FriendDetailDialog's layout to its onClick, and undoes that
 * connection on unbind. Each listener is a debouncing one, so a second tap arriving in quick
 * succession is dropped.
 */
package com.seltanex.soltefen.views.baby.circle.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FriendDetailDialog_ViewBinding implements Unbinder {
  private FriendDetailDialog target;

  private View btn1View;
  private View btn2View;

  public FriendDetailDialog_ViewBinding(final FriendDetailDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names the method that needed the view.
    view = Utils.findRequiredView(source, R.id.friend_detail_btn1, "method 'onClick'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_detail_btn2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
