// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichTextViewHolder_ViewBinding implements Unbinder {
  private RichTextViewHolder target;

  @UiThread
  public RichTextViewHolder_ViewBinding(RichTextViewHolder target, View source) {
    this.target = target;

    target.richTextView = Utils.findRequiredViewAsType(source, R.id.richTextView, "field 'richTextView'", RichTextView.class);
    target.mTextLL = Utils.findRequiredViewAsType(source, R.id.rich_text_LL, "field 'mTextLL'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rich_text_root, "field 'mRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richTextView = null;
    target.mTextLL = null;
    target.mRoot = null;
  }
}
