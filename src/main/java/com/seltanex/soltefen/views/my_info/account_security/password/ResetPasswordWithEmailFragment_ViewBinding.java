/*
 * Connects ResetPasswordWithEmailFragment to its inflated view. The two layouts, the email field
 * and the address label are looked up by id and stored on the fragment. The send view gets a
 * debounced listener that calls onClickSend. unbind clears all of these and throws on a second
 * call.
 */
package com.seltanex.soltefen.views.my_info.account_security.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPasswordWithEmailFragment_ViewBinding extends FragmentBase_ViewBinding {
  public ResetPasswordWithEmailFragment target;

  public View sendClickView;

  @UiThread
  public ResetPasswordWithEmailFragment_ViewBinding(final ResetPasswordWithEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    // The two layouts are stored as plain views, so they are found without a type check.
    target.mLayoutInput = Utils.findRequiredView(source, R.id.layout_reset_by_email, "field 'mLayoutInput'");
    target.mLayoutDone = Utils.findRequiredView(source, R.id.layout_email_validation, "field 'mLayoutDone'");
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_reset_email, "field 'mEditEmail'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.txt_send_validate, "field 'mEmail'", TextView.class);
    View view;
    // The send view has no field on the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_btn_send, "method 'onClickSend'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordWithEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutInput = null;
    target.mLayoutDone = null;
    target.mEditEmail = null;
    target.mEmail = null;

    sendClickView.setOnClickListener(null);
    sendClickView = null;

    super.unbind();
  }
}
