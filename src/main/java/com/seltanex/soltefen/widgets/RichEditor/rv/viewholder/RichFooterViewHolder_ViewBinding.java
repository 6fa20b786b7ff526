// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.rv.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichFooterViewHolder_ViewBinding implements Unbinder {
  private RichFooterViewHolder target;

  @UiThread
  public RichFooterViewHolder_ViewBinding(RichFooterViewHolder target, View source) {
    this.target = target;

    target.tvFooterContent = Utils.findRequiredViewAsType(source, R.id.tvFooterContent, "field 'tvFooterContent'", RichTextView.class);
    target.richFooterFillLayout = Utils.findRequiredViewAsType(source, R.id.richFooterFillLayout, "field 'richFooterFillLayout'", RichFooterFillLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFooterContent = null;
    target.richFooterFillLayout = null;
  }
}
