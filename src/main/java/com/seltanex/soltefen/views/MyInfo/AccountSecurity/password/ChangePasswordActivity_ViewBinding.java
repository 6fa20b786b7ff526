/*
 * Binds ChangePasswordActivity's nine view fields to views in its layout. Clicks on the forget,
 * done and show-password views all go, debounced, to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root, so the content must already be set. unbind
 * may run once; it clears the fields and listeners and then calls the base unbind.
 */
package com.seltanex.soltefen.views.MyInfo.AccountSecurity.password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChangePasswordActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View view7f0a0229;

  private View view7f0a0224;

  private View view7f0a0c7d;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws, naming the field, if any required id is missing from source.
   */
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.currentPwdLayout = Utils.findRequiredViewAsType(source, R.id.current_layout, "field 'currentPwdLayout'", RelativeLayout.class);
    target.txtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.txtCurrentPassword, "field 'txtCurrentPassword'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnForget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btnForget, "field 'btnForget'", TextView.class);
    view7f0a0229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnDone is declared as a plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
    target.btnDone = view;
    view7f0a0224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_pwd, "field 'showPwdTV' and method 'onClick'");
    target.showPwdTV = Utils.castView(view, R.id.show_pwd, "field 'showPwdTV'", TextView.class);
    view7f0a0c7d = view;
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
    // A second unbind throws here instead of failing on the nulled view fields.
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

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view7f0a0229.setOnClickListener(null);
    view7f0a0229 = null;
    view7f0a0224.setOnClickListener(null);
    view7f0a0224 = null;
    view7f0a0c7d.setOnClickListener(null);
    view7f0a0c7d = null;

    // The base class is unbound last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
