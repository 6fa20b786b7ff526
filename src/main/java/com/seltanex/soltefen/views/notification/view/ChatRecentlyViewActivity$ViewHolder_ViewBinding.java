/*
 * Binds the four views of a ChatRecentlyViewActivity.ViewHolder by id and clears them again on
 * unbind.
 */
package com.seltanex.soltefen.views.notification.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

public class ChatRecentlyViewActivity$ViewHolder_ViewBinding implements Unbinder {
  public ChatRecentlyViewActivity.ViewHolder target;

  @UiThread
  public ChatRecentlyViewActivity$ViewHolder_ViewBinding(ChatRecentlyViewActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Title, content and time are cast to TextView, while divider is kept as a plain View.
    target.title = ViewFinder.findRequiredViewAsType(source, 2131362763, "field 'title'", TextView.class);
    target.content = ViewFinder.findRequiredViewAsType(source, 2131362759, "field 'content'", TextView.class);
    target.time = ViewFinder.findRequiredViewAsType(source, 2131362762, "field 'time'", TextView.class);
    target.divider = ViewFinder.findRequiredView(source, 2131362760, "field 'divider'");
  }

  @Override
  public void unbind() {
    ChatRecentlyViewActivity.ViewHolder target = this.target;
    // A second unbind throws because the first one set target to null; the holder's view fields
    // are then nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.time = null;
    target.divider = null;
  }
}
