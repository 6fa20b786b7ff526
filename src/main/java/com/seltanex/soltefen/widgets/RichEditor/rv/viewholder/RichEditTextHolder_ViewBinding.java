// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichEditTextHolder_ViewBinding implements Unbinder {
  private RichEditTextHolder target;

  @UiThread
  public RichEditTextHolder_ViewBinding(RichEditTextHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.rich_edit_text_root, "field 'root'", LinearLayout.class);
    target.richEditText = Utils.findRequiredViewAsType(source, R.id.richEditText, "field 'richEditText'", RichEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEditTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.richEditText = null;
  }
}
