// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginWithMailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private LoginWithMailActivity target;

  private View view7f0a07a4;

  private View view7f0a09cc;

  private View view7f0a1e9e;

  private View view7f0a0787;

  @UiThread
  public LoginWithMailActivity_ViewBinding(LoginWithMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithMailActivity_ViewBinding(final LoginWithMailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_mail_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = view;
    view7f0a07a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnEmailDelete = Utils.findRequiredViewAsType(source, R.id.btnTxtEmailDelete, "field 'mBtnEmailDelete'", ImageButton.class);
    target.mBtnPasswordDelete = Utils.findRequiredViewAsType(source, R.id.btntxtPasswordDelete, "field 'mBtnPasswordDelete'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.login_problem, "method 'onClick'");
    view7f0a09cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_with_mail, "method 'onClick'");
    view7f0a1e9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onClick'");
    view7f0a0787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mBtnEmailDelete = null;
    target.mBtnPasswordDelete = null;

    view7f0a07a4.setOnClickListener(null);
    view7f0a07a4 = null;
    view7f0a09cc.setOnClickListener(null);
    view7f0a09cc = null;
    view7f0a1e9e.setOnClickListener(null);
    view7f0a1e9e = null;
    view7f0a0787.setOnClickListener(null);
    view7f0a0787 = null;

    super.unbind();
  }
}
