/*
 * Connects BindEmailFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view in source and assigns it to the target. Three clickable
 * views also get a ClickListener that forwards to target.onClick. unbind undoes this, nulling
 * every field and detaching the listeners, and it throws if called twice. The fragment's null
 * check on etEmail in refreshViewState depends on these fields being cleared.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.raldevio.shop.R;

import binding.ClickListener;
import binding.ViewFinder;

public class BindEmailFragment_ViewBinding extends FragmentBase_ViewBinding {
  public BindEmailFragment target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  public View viewBindTv;

  public View viewChangeEmailTv;

  public View viewSendRetryTv;

  @UiThread
  public BindEmailFragment_ViewBinding(final BindEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etEmail = ViewFinder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.emailStateTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_email_state, "field 'emailStateTv'", TextView.class);
    target.tipsTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_diglog_tips, "field 'tipsTv'", TextView.class);
    // The view is fetched once and cast, because it is needed both as a field and as a listener
    // host.
    view = ViewFinder.findRequiredView(source, R.id.tv_bind, "field 'bindTv' and method 'onClick'");
    target.bindTv = ViewFinder.castView(view, R.id.tv_bind, "field 'bindTv'", TextView.class);
    viewBindTv = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailLayout = ViewFinder.findRequiredViewAsType(source, R.id.rl_input_email, "field 'emailLayout'", RelativeLayout.class);
    target.pwdLayout = ViewFinder.findRequiredViewAsType(source, R.id.rl_input_pwd, "field 'pwdLayout'", RelativeLayout.class);
    target.changeEmailLayout = ViewFinder.findRequiredViewAsType(source, R.id.ll_change_email, "field 'changeEmailLayout'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_change_email, "field 'changeEmailTv' and method 'onClick'");
    target.changeEmailTv = ViewFinder.castView(view, R.id.tv_change_email, "field 'changeEmailTv'", TextView.class);
    viewChangeEmailTv = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentEmailTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_current_email, "field 'currentEmailTv'", TextView.class);
    target.sendTipsTv = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_tips, "field 'sendTipsTv'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_resend, "field 'sendRetryTv' and method 'onClick'");
    target.sendRetryTv = ViewFinder.castView(view, R.id.tv_resend, "field 'sendRetryTv'", TextView.class);
    viewSendRetryTv = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.emailStateTv = null;
    target.tipsTv = null;
    target.bindTv = null;
    target.emailLayout = null;
    target.pwdLayout = null;
    target.changeEmailLayout = null;
    target.changeEmailTv = null;
    target.currentEmailTv = null;
    target.sendTipsTv = null;
    target.sendRetryTv = null;

    viewBindTv.setOnClickListener(null);
    viewBindTv = null;
    viewChangeEmailTv.setOnClickListener(null);
    viewChangeEmailTv = null;
    viewSendRetryTv.setOnClickListener(null);
    viewSendRetryTv = null;

    // The base bindings are released after this class has cleared its own.
    super.unbind();
  }
}
