package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichEditTextBase;

/**
 * Binds the three media views. The holder's layout must contain all of them.
 */
public class RichBaseMediaViewHolder_ViewBinding implements Unbinder {
  private RichBaseMediaViewHolder target;

  @UiThread
  public RichBaseMediaViewHolder_ViewBinding(RichBaseMediaViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.layoutMediaContainer = Utils.findRequiredViewAsType(source, R.id.layoutMediaContainer, "field 'layoutMediaContainer'", LinearLayout.class);
    target.layoutMediaContent = Utils.findRequiredViewAsType(source, R.id.layoutMediaContent, "field 'layoutMediaContent'", LinearLayout.class);
    target.textCursorRight = Utils.findRequiredViewAsType(source, R.id.textCursorRight, "field 'textCursorRight'", RichEditTextBase.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichBaseMediaViewHolder target = this.target;
    // unbind may run only once. A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMediaContainer = null;
    target.layoutMediaContent = null;
    target.textCursorRight = null;
  }
}
