/*
 * Connects InviteConfirmDialog's avatar, name and detail views to the layout and routes the
 * button's click to the dialog's onClick. The button is kept so unbind can remove its listener.
 * unbind also clears the three fields and nulls the target, so a second call throws.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteConfirmDialog_ViewBinding implements Unbinder {
  private InviteConfirmDialog target;

  private View view7f0a0726;

  public InviteConfirmDialog_ViewBinding(InviteConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_nameTV, "field 'mNameTV'", TextView.class);
    target.mDetailTV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_detailTV, "field 'mDetailTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_confirm_dialog_btn, "method 'onClick'");
    view7f0a0726 = view;
    // Taps go through a debouncing listener, so rapid repeat clicks are filtered before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so dialog code that touches them must not run
    // after unbind.
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDetailTV = null;

    view7f0a0726.setOnClickListener(null);
    view7f0a0726 = null;
  }
}
