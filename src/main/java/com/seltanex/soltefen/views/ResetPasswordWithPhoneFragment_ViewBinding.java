// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ResetPasswordWithPhoneFragment_ViewBinding extends FragmentBase_ViewBinding {
  private ResetPasswordWithPhoneFragment target;

  private View view7f0a231c;

  private View view7f0a1e1a;

  private View view7f0a033b;

  @UiThread
  public ResetPasswordWithPhoneFragment_ViewBinding(final ResetPasswordWithPhoneFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", ScrollView.class);
    target.mLayoutDone = Utils.findRequiredView(source, R.id.layout_done, "field 'mLayoutDone'");
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
    target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
    view7f0a231c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'mSendCode' and method 'onClick'");
    target.mSendCode = Utils.castView(view, R.id.send_verification_code, "field 'mSendCode'", TextView.class);
    view7f0a1e1a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view7f0a033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordWithPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutInput = null;
    target.mLayoutDone = null;
    target.mEditPhone = null;
    target.areaCodeTv = null;
    target.mEditCode = null;
    target.mSendCode = null;
    target.mEditPassword = null;

    view7f0a231c.setOnClickListener(null);
    view7f0a231c = null;
    view7f0a1e1a.setOnClickListener(null);
    view7f0a1e1a = null;
    view7f0a033b.setOnClickListener(null);
    view7f0a033b = null;

    super.unbind();
  }
}
