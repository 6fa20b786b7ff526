/*
 * Connects a SimpleHolder to its item view. It looks up the status icon and name text by id,
 * stores them in the holder, and forwards clicks on the row root to the holder's onClick through a
 * debouncing listener. unbind clears these references and the click listener, and may run only
 * once.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DialogAtSelect$SimpleUserAdapter$SimpleHolder_ViewBinding implements Unbinder {
  private DialogAtSelect.SimpleUserAdapter.SimpleHolder target;

  private View rlRootView;

  @UiThread
  public DialogAtSelect$SimpleUserAdapter$SimpleHolder_ViewBinding(final DialogAtSelect.SimpleUserAdapter.SimpleHolder target,
      View source) {
    this.target = target;

    View view;
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'stateIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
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
    DialogAtSelect.SimpleUserAdapter.SimpleHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateIv = null;
    target.nameTv = null;

    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
