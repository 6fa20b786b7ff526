/*
 * Looks up the root layout and the RichEditText of a RichEditTextHolder under source and stores
 * them in the holder. Both lookups fail when the id is absent or the view has the wrong type.
 * unbind nulls both fields.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditText;
import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class RichEditTextHolder_ViewBinding implements Unbinder {
  public RichEditTextHolder target;

  @UiThread
  public RichEditTextHolder_ViewBinding(RichEditTextHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, 2131365186, "field 'root'", LinearLayout.class);
    target.richEditText = Utils.findRequiredViewAsType(source, R.id.rich_edittext, "field 'richEditText'", RichEditText.class);
  }

  @Override
  public void unbind() {
    RichEditTextHolder target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.richEditText = null;
  }
}
