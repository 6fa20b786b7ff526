/*
 * Binds the memory holder's three extra views after the superclass has bound the shared ones.
 * unbind clears those three fields and then defers to the base unbind. This class keeps its own
 * typed target, so a second unbind throws from its own check before the base check is reached.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

import binding.ViewFinder;

public class NotificationGallaLinHolder_ViewBinding extends BaseHolder_ViewBinding {
  public NotificationGallaLinHolder target;

  @UiThread
  public NotificationGallaLinHolder_ViewBinding(NotificationGallaLinHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivMemory = ViewFinder.findRequiredViewAsType(source, R.id.iv_memory, "field 'ivMemory'", RoundImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationGallaLinHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemory = null;
    target.tvTitle = null;
    target.tvSubtitle = null;

    // The base unbind runs last and clears the shared fields and click listeners.
    super.unbind();
  }
}
