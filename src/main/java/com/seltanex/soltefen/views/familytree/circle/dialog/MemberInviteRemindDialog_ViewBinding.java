/*
 * Connects the dialog's three text fields and one image field, and its three buttons, to views in
 * the inflated layout. The constructor looks up each view by id as a required view. It keeps the
 * buttons so that their click listeners can later be removed; each listener is debounced and
 * forwards to the dialog's onClick. unbind reverses this exactly once: it clears the dialog's
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.familytree.circle.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberInviteRemindDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings were already cleared.
   */
  private MemberInviteRemindDialog target;

  /**
   * These button references are kept only so that unbind can detach their listeners.
   */
  private View viewCloseBtn;

  private View viewResendBtn;

  private View viewForbidBtn;

  public MemberInviteRemindDialog_ViewBinding(MemberInviteRemindDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    viewCloseBtn = view;
    // Each button gets its own debouncing listener, but all of them call the same onClick, which
    // tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_btn, "method 'onClick'");
    viewResendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forbid_btn, "method 'onClick'");
    viewForbidBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MemberInviteRemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind fails the check above.
    this.target = null;

    target.titleTv = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.phoneTv = null;

    // Removing the listeners drops their references to the dialog, so the buttons no longer keep
    // it reachable.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewResendBtn.setOnClickListener(null);
    viewResendBtn = null;
    viewForbidBtn.setOnClickListener(null);
    viewForbidBtn = null;
  }
}
