/*
 * Binds the three views of RichTextViewHolder by id from source into its fields, failing if any is
 * missing; unbind clears them again.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class RichTextViewHolder_ViewBinding implements Unbinder {
  public RichTextViewHolder target;

  @UiThread
  public RichTextViewHolder_ViewBinding(RichTextViewHolder target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.v_detail_content, "field 'mRoot'", FrameLayout.class);
    target.mTextLL = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mTextLL'", LinearLayout.class);
    target.richTextView = Utils.findRequiredViewAsType(source, R.id.rich_text_view, "field 'richTextView'", RichTextView.class);
  }

  @Override
  public void unbind() {
    // A second call throws, because the first sets target to null before clearing the holder's
    // fields.
    RichTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTextLL = null;
    target.richTextView = null;
  }
}
