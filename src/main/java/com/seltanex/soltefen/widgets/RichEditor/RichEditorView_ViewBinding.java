// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichEditorView_ViewBinding implements Unbinder {
  private RichEditorView target;

  @UiThread
  public RichEditorView_ViewBinding(RichEditorView target) {
    this(target, target);
  }

  @UiThread
  public RichEditorView_ViewBinding(RichEditorView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvRichEditor, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEditorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
