/*
 * Connects AuthBabyVipWarnningDialog to its inflated layout. The constructor assigns each view
 * field by id and routes confirm-button clicks to onViewClicked, and unbind reverses both steps.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class AuthBabyVipWarnningDialog_ViewBinding implements Unbinder {
  private AuthBabyVipWarnningDialog target;

  private View btnConfirmView;

  public AuthBabyVipWarnningDialog_ViewBinding(AuthBabyVipWarnningDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // mismatch fails here rather than as a later null.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpaceUsage = Utils.findRequiredViewAsType(source, R.id.tv_space_usage, "field 'tvSpaceUsage'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", PressTextView.class);
    // The raw view is kept so that unbind can detach its listener.
    btnConfirmView = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthBabyVipWarnningDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvSpaceUsage = null;
    target.tvContent = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
