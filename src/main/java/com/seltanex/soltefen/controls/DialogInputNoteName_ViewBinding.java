// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.controls;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class DialogInputNoteName_ViewBinding implements Unbinder {
  private DialogInputNoteName target;

  @UiThread
  public DialogInputNoteName_ViewBinding(DialogInputNoteName target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputNoteName_ViewBinding(DialogInputNoteName target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputNoteName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
