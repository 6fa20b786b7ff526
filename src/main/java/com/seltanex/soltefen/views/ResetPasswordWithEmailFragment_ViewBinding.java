// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ResetPasswordWithEmailFragment_ViewBinding extends FragmentBase_ViewBinding {
  private ResetPasswordWithEmailFragment target;

  private View view7f0a07bc;

  @UiThread
  public ResetPasswordWithEmailFragment_ViewBinding(final ResetPasswordWithEmailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    target.mLayoutInput = Utils.findRequiredView(source, R.id.layout_input, "field 'mLayoutInput'");
    target.mLayoutDone = Utils.findRequiredView(source, R.id.layout_done, "field 'mLayoutDone'");
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickSend'");
    view7f0a07bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordWithEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditEmail = null;
    target.mLayoutInput = null;
    target.mLayoutDone = null;
    target.mEmail = null;

    view7f0a07bc.setOnClickListener(null);
    view7f0a07bc = null;

    super.unbind();
  }
}
