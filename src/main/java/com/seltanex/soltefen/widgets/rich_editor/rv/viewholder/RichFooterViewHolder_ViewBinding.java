/*
 * Binds the footer holder's content text view and its fill layout from source, and checks that
 * each is present and of the right type. No click listeners are attached, so unbind only nulls the
 * two fields. A second unbind throws IllegalStateException, because target is already null by
 * then.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichFooterFillLayout;
import com.seltanex.soltefen.widgets.rich_editor.rv.widgets.RichTextView;
import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class RichFooterViewHolder_ViewBinding implements Unbinder {
  public RichFooterViewHolder target;

  @UiThread
  public RichFooterViewHolder_ViewBinding(RichFooterViewHolder target, View source) {
    this.target = target;

    target.tvFooterContent = Utils.findRequiredViewAsType(source, R.id.tv_footer_content, "field 'tvFooterContent'", RichTextView.class);
    target.richFooterFillLayout = Utils.findRequiredViewAsType(source, R.id.rich_text_view, "field 'richFooterFillLayout'", RichFooterFillLayout.class);
  }

  @Override
  public void unbind() {
    RichFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFooterContent = null;
    target.richFooterFillLayout = null;
  }
}
