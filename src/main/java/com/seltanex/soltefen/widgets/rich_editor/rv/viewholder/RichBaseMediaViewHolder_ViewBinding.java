/*
 * Butter Knife style binding. The constructor looks up the holder's three views by id in the item
 * view and assigns them. unbind nulls those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichEditTextBase;

import binding.ViewFinder;

public class RichBaseMediaViewHolder_ViewBinding implements Unbinder {
  public RichBaseMediaViewHolder target;

  @UiThread
  public RichBaseMediaViewHolder_ViewBinding(RichBaseMediaViewHolder target, View source) {
    this.target = target;

    target.layoutMediaContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_whisper_item_media_container, "field 'layoutMediaContainer'", LinearLayout.class);
    target.layoutMediaContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_whisper_item_media_content, "field 'layoutMediaContent'", LinearLayout.class);
    target.textCursorRight = ViewFinder.findRequiredViewAsType(source, R.id.richtextview_whisper_child_item_cur_right, "field 'textCursorRight'", RichEditTextBase.class);
  }

  @Override
  public void unbind() {
    RichBaseMediaViewHolder target = this.target;
    // Clearing target before the views makes unbind single-use. Nulling the views drops the
    // holder's references to them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMediaContainer = null;
    target.layoutMediaContent = null;
    target.textCursorRight = null;
  }
}
