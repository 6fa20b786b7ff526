/*
 * Binds the count text and the three avatar views of BabyCircleInviteAndApplyVH by id, and routes
 * clicks on the row root to its onClick through a debouncing listener. unbind clears those fields
 * and the listener, and can run only once.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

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
   * Kept so that unbind can remove the click listener it set.
   */
  private View rootView;

  public BabyCircleInviteAndApplyVH_ViewBinding(final BabyCircleInviteAndApplyVH target,
      View source) {
    this.target = target;

    View view;
    target.unprocessCountTV = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_countTV, "field 'unprocessCountTV'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.manage_parent_invite_avatarIV3, "field 'iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.manage_parent_invite_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyCircleInviteAndApplyVH target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unprocessCountTV = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
