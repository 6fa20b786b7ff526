/*
 * Binds a BabyCircleInviteAndApplyVH to its row view. The constructor looks up four required views
 * by id and stores them in the holder's fields, then routes clicks on the row root to the holder's
 * onClick through a debouncing listener. unbind later clears those fields and the listener, and it
 * can succeed only once per binding.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BabyCircleInviteAndApplyVH_ViewBinding implements Unbinder {
  private BabyCircleInviteAndApplyVH target;

  /**
   * Keeps the clicked root view so unbind can detach its listener.
   */
  private View view2131297807;

  @UiThread
  public BabyCircleInviteAndApplyVH_ViewBinding(final BabyCircleInviteAndApplyVH target,
      View source) {
    this.target = target;

    View view;
    target.unprocessCountTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_countTV, "field 'unprocessCountTV'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV3, "field 'iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.manage_parent_invite_root, "method 'onClick'");
    view2131297807 = view;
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
    BabyCircleInviteAndApplyVH target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unprocessCountTV = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    view2131297807.setOnClickListener(null);
    view2131297807 = null;
  }
}
