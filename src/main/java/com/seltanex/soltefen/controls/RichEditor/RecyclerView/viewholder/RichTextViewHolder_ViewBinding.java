/*
 * Looks up the text holder's root, linear layout and RichTextView by id under the source view and
 * assigns them to its fields; unbind clears them.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.RichTextView;

public class RichTextViewHolder_ViewBinding implements Unbinder {
  private RichTextViewHolder target;

  @UiThread
  public RichTextViewHolder_ViewBinding(RichTextViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rich_text_root, "field 'mRoot'", FrameLayout.class);
    target.mTextLL = Utils.findRequiredViewAsType(source, R.id.rich_text_LL, "field 'mTextLL'", LinearLayout.class);
    target.richTextView = Utils.findRequiredViewAsType(source, R.id.richTextView, "field 'richTextView'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextViewHolder target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTextLL = null;
    target.richTextView = null;
  }
}
