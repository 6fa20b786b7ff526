/*
 * Binds the root layout and the RichEditText of a RichEditTextHolder by id, and nulls both on
 * unbind. Each lookup throws, naming the field, when its id is absent or the view has the wrong
 * type.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichEditText;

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
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.richEditText = null;
  }
}
