/*
 * Wires ChangePasswordActivity to its layout. The constructor looks up each field's view by id and
 * stores it on the activity. The three clickable views get listeners that pass clicks to the
 * activity's onClick. unbind reverses this and may be called only once.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public ChangePasswordActivity target;

  public View forgetClickView;

  public View doneClickView;

  public View showPwdClickView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or its view has the wrong type, so a
    // layout that drops one of these ids fails at bind time.
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'tipsLayout'", LinearLayout.class);
    target.currentPwdLayout = Utils.findRequiredViewAsType(source, R.id.layout_current_password, "field 'currentPwdLayout'", RelativeLayout.class);
    target.txtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.txt_current_password, "field 'txtCurrentPassword'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txt_confirm_password, "field 'txtConfirmPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset_forget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btn_reset_forget, "field 'btnForget'", TextView.class);
    forgetClickView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // on these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_done, "field 'btnDone' and method 'onClick'");
    // btnDone is declared as a plain View, so no cast is needed.
    target.btnDone = view;
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_reset_bottom, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_pwd, "field 'showPwdTV' and method 'onClick'");
    target.showPwdTV = Utils.castView(view, R.id.tv_hide_pwd, "field 'showPwdTV'", TextView.class);
    showPwdClickView = view;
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
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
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

    // The click views are kept in fields only so that their listeners, which hold the activity,
    // can be removed here.
    forgetClickView.setOnClickListener(null);
    forgetClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
    showPwdClickView.setOnClickListener(null);
    showPwdClickView = null;

    // Superclass bindings are released after this class's own.
    super.unbind();
  }
}
