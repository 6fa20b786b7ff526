/*
 * Binds ChangePasswordActivity's view fields and click handling to the inflated layout. The
 * constructor looks up each required view by id in the source view and assigns it to a field on
 * the target. Taps on the forget, done and show-password views all go to the single
 * target.onClick, which must tell them apart by the clicked view. unbind reverses this once: it
 * clears the fields, detaches the three listeners and then lets the parent binding release its own
 * views.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ChangePasswordActivity target;

  private View btnForgetView;

  private View btnDoneView;

  private View showPwdView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    // The parent binds its own toolbar views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.currentPwdLayout = Utils.findRequiredViewAsType(source, R.id.current_layout, "field 'currentPwdLayout'", RelativeLayout.class);
    target.txtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.txtCurrentPassword, "field 'txtCurrentPassword'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'", EditText.class);
    // The raw View is also kept in a private field so its listener can still be removed in unbind
    // after the target's field has been cleared.
    view = Utils.findRequiredView(source, R.id.btnForget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btnForget, "field 'btnForget'", TextView.class);
    btnForgetView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
    // btnDone is stored as a plain View, so no cast is needed here.
    target.btnDone = view;
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwdTV' and method 'onClick'");
    target.showPwdTV = Utils.castView(view, R.id.show_pwd, "field 'showPwdTV'", TextView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Because target is cleared right after this check, any second call to unbind throws here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsLayout = null;
    target.currentPwdLayout = null;
    target.txtCurrentPassword = null;
    target.txtPassword = null;
    target.txtConfirmPassword = null;
    target.btnForget = null;
    target.btnDone = null;
    target.bottomLayout = null;
    target.showPwdTV = null;

    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;

    // Called last, so the parent clears its bindings only after this subclass has released its
    // own.
    super.unbind();
  }
}
