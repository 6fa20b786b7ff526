/*
 * Binds the fallback row's single text view on top of the base binding and clears it on unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import binding.ViewFinder;

public class NotificationUnknownHolder_ViewBinding extends BaseHolder_ViewBinding {
  public NotificationUnknownHolder target;

  @UiThread
  public NotificationUnknownHolder_ViewBinding(NotificationUnknownHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvContent = ViewFinder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationUnknownHolder target = this.target;
    // Throws on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // The base views are released after this one.
    super.unbind();
  }
}
