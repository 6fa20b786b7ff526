/*
 * Binds InviteConfirmDialog's three views and its button click when constructed, and undoes both
 * in unbind. The constructor looks up each view by id under source, and Utils fails if one is
 * missing or has the wrong type. The button view is kept so unbind can remove its listener. unbind
 * works once; a second call throws because target has already been cleared.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Class holding bindings for an instance of {@link InviteConfirmDialog}.
 */
public class InviteConfirmDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the check at the top of unbind relies on.
   */
  private InviteConfirmDialog target;

  private View view2131297390;

  @UiThread
  public InviteConfirmDialog_ViewBinding(final InviteConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_avatarIV, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_nameTV, "field 'mNameTV'", TextView.class);
    target.mDetailTV = Utils.findRequiredViewAsType(source, R.id.invite_confirm_dialog_detailTV, "field 'mDetailTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_confirm_dialog_btn, "method 'onClick'");
    view2131297390 = view;
    // Clicks reach target.onClick only through doClick, so the debouncing listener can filter
    // rapid repeat taps before they reach the dialog.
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
    InviteConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDetailTV = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // dialog through the anonymous listener.
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
  }
}
