// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.controls;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InputLayout_ViewBinding implements Unbinder {
  private InputLayout target;

  @UiThread
  public InputLayout_ViewBinding(InputLayout target) {
    this(target, target);
  }

  @UiThread
  public InputLayout_ViewBinding(InputLayout target, View source) {
    this.target = target;

    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txtInput, "field 'txtInput'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInput = null;
    target.tvName = null;
  }
}
